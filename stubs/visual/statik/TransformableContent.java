// Stand-in for the multimedia library (see README.md).
package visual.statik;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

/**
 * Something a Visualization can paint.
 */
public interface TransformableContent {
	/**
	 * @param transformed true for the bounds where it is drawn, false for those of the content alone
	 */
	Rectangle2D getBounds2D(boolean transformed);

	void render(Graphics g);
}
