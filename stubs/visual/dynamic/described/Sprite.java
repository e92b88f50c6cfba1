// Stand-in for the multimedia library (see README.md).
package visual.dynamic.described;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import visual.statik.TransformableContent;

/**
 * Content drawn at the sprite's own location and scale, moved by its rule on each tick of a Stage.
 * The content is never changed, so many sprites may share it.
 */
public abstract class Sprite implements TransformableContent {
	private final TransformableContent content;
	private double x, y;
	protected double scaleX = 1, scaleY = 1;
	private boolean visible = true;

	public Sprite(TransformableContent content) { this.content = content; }

	/**
	 * The sprite's rule.
	 * @param time milliseconds since the Stage started
	 */
	public abstract void handleTick(int time);

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public void setScale(double scale) { setScale(scale, scale); }

	public void setScale(double scaleX, double scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setVisible(boolean visible) { this.visible = visible; }

	public boolean isVisible() { return visible; }

	/**
	 * @return true when the two overlap as drawn; a hidden sprite overlaps nothing
	 */
	public boolean intersects(Sprite other) { return getBounds2D(true).intersects(other.getBounds2D(true)); }

	private AffineTransform transform() {
		AffineTransform transform = AffineTransform.getTranslateInstance(x, y);
		transform.scale(scaleX, scaleY);
		return transform;
	}

	@Override
	public Rectangle2D getBounds2D(boolean transformed) {
		if (!transformed) return content.getBounds2D(false);
		if (!visible) return new Rectangle2D.Double();
		return transform().createTransformedShape(content.getBounds2D(true)).getBounds2D();
	}

	@Override
	public void render(Graphics g) {
		if (!visible) return;
		Graphics2D g2 = (Graphics2D) g.create();
		g2.transform(transform());
		content.render(g2);
		g2.dispose();
	}
}
