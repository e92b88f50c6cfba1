// Stand-in for the multimedia library (see README.md).
package visual;

import java.awt.Graphics;
import java.util.ArrayList;

import visual.statik.TransformableContent;

/**
 * Contents painted by a view in the order they were added.
 */
public class Visualization {
	protected final ArrayList<TransformableContent> contents = new ArrayList<>();
	private final VisualizationView view = new VisualizationView(this);

	public void add(TransformableContent content) {
		contents.add(content);
		view.repaint();
	}

	public VisualizationView getView() { return view; }

	protected void render(Graphics g) {
		for (TransformableContent content : contents) content.render(g);
	}
}
