// Stand-in for the multimedia library (see README.md).
package visual.dynamic.sampled;

import java.awt.Graphics;

import javax.swing.Timer;

import visual.Visualization;

/**
 * Shows its frames one after another at a rate; when not repeating it stays on the last one.
 */
public class Screen extends Visualization {
	private final int framesPerSecond;
	private boolean repeating = true;
	private int frame;

	public Screen(int framesPerSecond) { this.framesPerSecond = framesPerSecond; }

	public void setRepeating(boolean repeating) { this.repeating = repeating; }

	public void start() {
		new Timer(1000 / framesPerSecond, e -> {
			if (repeating || frame < contents.size() - 1) frame = (frame + 1) % contents.size();
			else ((Timer) e.getSource()).stop();
			getView().repaint();
		}).start();
	}

	@Override
	protected void render(Graphics g) {
		if (!contents.isEmpty()) contents.get(frame).render(g);
	}
}
