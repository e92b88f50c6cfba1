// Stand-in for the multimedia library (see README.md).
package visual;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The Swing component that paints a Visualization.
 */
public class VisualizationView extends JComponent {
	private final Visualization visualization;

	VisualizationView(Visualization visualization) { this.visualization = visualization; }

	@Override
	protected void paintComponent(Graphics g) { visualization.render(g); }
}
