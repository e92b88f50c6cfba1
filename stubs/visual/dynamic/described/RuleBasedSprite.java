// Stand-in for the multimedia library (see README.md).
package visual.dynamic.described;

import java.util.ArrayList;

import visual.statik.TransformableContent;

/**
 * A Sprite whose rule may look at the sprites set against it.
 */
public abstract class RuleBasedSprite extends Sprite {
	protected ArrayList<Sprite> antagonists = new ArrayList<>();

	public RuleBasedSprite(TransformableContent content) { super(content); }

	public void addAntagonist(Sprite antagonist) { antagonists.add(antagonist); }
}
