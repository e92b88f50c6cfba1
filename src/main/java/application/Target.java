package application;

import io.ResourceFinder;

import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

import resources.Marker;

import visual.dynamic.described.RuleBasedSprite;
import visual.dynamic.described.Sprite;
import visual.statik.TransformableContent;

/**
 * A boat or dolphin that moves from right to left and disappears when hit by a torpedo.
 */
public class Target extends RuleBasedSprite {
	private ResourceFinder finder = ResourceFinder.createInstance(Marker.class); 
	private double speed;
	private double xLoc;
	private double yLoc;
	private int maxX;
	private boolean soundPlayed = false;
	private boolean isBoat = false;
	private static Random rng = new Random();

	/**
	 * @param content
	 * @param stageWidth used to calculate the starting x location of the target
	 * @param stageHeight not used
	 * @param layer an integer between 1 and 3 indicating which layer the entity should belong to,
	 * relative to its height and scale
	 * @param isBoat true for a boat, false for a dolphin; selects the sound played
	 */
	public Target(TransformableContent content, double stageWidth, double stageHeight, int layer, boolean isBoat){
		super(content);
		this.isBoat = isBoat;
		Rectangle2D bounds=content.getBounds2D(false); // false: untransformed bounds
	    	// The untransformed width is used. With stageWidth 1800 and an image 200 wide, the
	    	// target starts at x 1600.
	    	this.maxX=(int)(stageWidth - bounds.getWidth());  
		// Any other layer leaves yLoc at 0.
		switch (layer){
		case 1:
			this.yLoc = 50;
			break;
		case 2:
			this.yLoc = 125;
			break;
		case 3:
			this.yLoc = 250;
			break;
		default:
			break;
		}
		this.xLoc = maxX;
		// Moves left by 5 to 29 px per tick.
		this.speed = -(5 + rng.nextInt(25));
		setLocation(xLoc,yLoc);
	}
	
	@Override
	public void handleTick(int time) {
		// play the sound once, when the target first enters the visible area
		if (this.xLoc < SubShot.STAGEWIDTH && soundPlayed == false) {
			soundPlayed = true;
			if (isBoat == true) {
				InputStream is = finder.findInputStream("horn.aif");
	  			BufferedInputStream bis = new BufferedInputStream(is);
	  			try {
	  				AudioInputStream stream = AudioSystem.getAudioInputStream(bis);
	  				Clip clip = AudioSystem.getClip();
	  				clip.open(stream);
	  				clip.start();

	  			} catch (IOException | UnsupportedAudioFileException | LineUnavailableException e) {
	  			}
			} else {
				InputStream is = finder.findInputStream("dolphin.aif");
	  			BufferedInputStream bis = new BufferedInputStream(is);
	  			try {
	  				AudioInputStream stream = AudioSystem.getAudioInputStream(bis);
	  				Clip clip = AudioSystem.getClip();
	  				clip.open(stream);
	  				clip.start();

	  			} catch (IOException | UnsupportedAudioFileException | LineUnavailableException e) {
	  			}
			}
		}
    		// Until time reaches 1000, the target neither checks for hits nor moves.
    		if (time < 1000) return;
	    for (Sprite torpedo : antagonists) {
		    if( torpedo != null  && intersects(torpedo)) {
		      // Once hidden, the target also stops. Staying hidden is what counts it as a hit in
		      // the final score.
		      this.speed = 0; // erase target from the screen
		      setVisible(false);
		    }
	    }
	    xLoc += speed;
	    setLocation(xLoc, yLoc); 
	}
}
