// Stand-in for the multimedia library (see README.md).
package visual.dynamic.described;

import java.awt.event.KeyListener;

import javax.swing.Timer;

import visual.Visualization;
import visual.statik.TransformableContent;

/**
 * A Visualization whose sprites are ticked, and the view repainted, every delay milliseconds once started.
 */
public class Stage extends Visualization {
	private final Timer timer;
	private long startTime;

	public Stage(int delay) {
		timer = new Timer(delay, e -> {
			int time = (int) (System.currentTimeMillis() - startTime);
			for (TransformableContent content : contents) {
				if (content instanceof Sprite) ((Sprite) content).handleTick(time);
			}
			getView().repaint();
		});
	}

	/**
	 * The listener gets the key presses of the view.
	 */
	public void addKeyListener(KeyListener listener) {
		getView().setFocusable(true);
		getView().addKeyListener(listener);
	}

	/**
	 * Starts the ticks; the view takes the keyboard focus.
	 */
	public void start() {
		startTime = System.currentTimeMillis();
		getView().requestFocusInWindow();
		timer.start();
	}

	public void stop() { timer.stop(); }
}
