package application;

import visual.dynamic.described.RuleBasedSprite;
import visual.statik.TransformableContent;

public class Torpedo extends RuleBasedSprite {
	/**
	 * Half of the 1280 stage width, so every torpedo rises from the centre.
	 */
	private static final double X = 640;
	private double yLoc = 700;
	
	/**
	* @param content
	* @param stageWidth not used
	* @param stageHeight not used; the torpedo starts at a fixed y location
	*/
	public Torpedo(TransformableContent content, double stageWidth, double stageHeight) {
		super(content);
		setLocation(X, this.yLoc);
	}
	
	@Override
	public void handleTick(int time) {
		// 50 ticks lift it 1000 px, to y -300, and shrink both scales by 1.0.
		this.yLoc -= 20;
		setScale(this.scaleX-.02, this.scaleY-.02);
		setLocation(X, this.yLoc);
	}
}
