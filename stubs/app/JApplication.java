// Stand-in for the multimedia library (see README.md).
package app;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A window whose content area has the given size; closing it ends the program.
 */
public abstract class JApplication extends JFrame {
	public JApplication(int width, int height) {
		getContentPane().setPreferredSize(new Dimension(width, height));
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	public JApplication(String[] args, int width, int height) { this(width, height); }

	public abstract void init();

	/**
	 * Calls the application's init() on Swing's event thread, then shows its window.
	 */
	public static void invokeInEventDispatchThread(JApplication application) {
		SwingUtilities.invokeLater(() -> {
			application.init();
			application.pack();
			application.setResizable(false);
			application.setVisible(true);
		});
	}
}
