// Stand-in for the multimedia library (see README.md).
package visual.statik.sampled;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * An image drawn at its location.
 */
public class Content implements TransformableContent {
	private final BufferedImage image;
	private double x, y;

	public Content(BufferedImage image) { this.image = image; }

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public Rectangle2D getBounds2D(boolean transformed) {
		return new Rectangle2D.Double(transformed ? x : 0, transformed ? y : 0, image.getWidth(), image.getHeight());
	}

	@Override
	public void render(Graphics g) {
		((Graphics2D) g).drawImage(image, AffineTransform.getTranslateInstance(x, y), null);
	}
}
