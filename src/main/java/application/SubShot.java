/*
 * Runs a timed shooting game in one window. The window starts with a logo, instructions and a
 * START button. Pressing START replaces that panel with the game screen: a water backdrop, a
 * submarine, a one-shot countdown and 100 moving targets. The space key fires torpedoes until the
 * ammunition runs out. A timer started with the game swaps in a final screen 61 seconds later,
 * showing how many targets were hidden by hits. The panel, the stage and the target list are
 * fields because the button handler, the key handler and the timer task all use them.
 */
package application;

import app.JApplication;

import io.ResourceFinder;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import resources.Marker;

import visual.Visualization;
import visual.VisualizationView;
import visual.dynamic.described.Stage;
import visual.dynamic.sampled.Screen;
import visual.statik.sampled.Content;
import visual.statik.sampled.ContentFactory;
import visual.statik.sampled.ImageFactory;
import visual.statik.sampled.TransformableContent;

/**
 * Acts as its own button listener and key listener, so every screen change and every shot goes
 * through this one object.
 */
public class SubShot extends JApplication implements ActionListener, KeyListener { //controller

	private JPanel contentPane;
	private ResourceFinder finder = ResourceFinder.createInstance(Marker.class);  // resources are located relative to the Marker class
	static final int STAGEWIDTH =1280;  // width to use for underlying Stage
	private static final int STAGEHEIGHT=720; // height to use for underlying Stage
	private TransformableContent torpedoContent;
	private TransformableContent boatContent;
	private TransformableContent dolphinContent;
	private Stage stage=new Stage(50);  // timer delay between successive frames
	private Target boat;
	private Target dolphin;
	private Torpedo torpedo;
	/**
	 * Filled once in startMainWindow, then read when firing, to register torpedoes, and at the
	 * end, to count hits.
	 */
	private ArrayList<Target> targets = new ArrayList<>();
	/**
	 * Static, so the count of 25 shots is shared by every instance and is never refilled.
	 */
	private static int ammo = 25;
	private static Random rng = new Random();
	
	/**
	 * Scheduled once from startMainWindow; it stops the stage so sprites no longer tick behind the
	 * final screen.
	 */
	public class SwitchtoFinalWindow extends TimerTask {
	    @Override
	    public void run() {
	    	SwingUtilities.invokeLater(() -> { // this timer's thread must leave the components to the event thread
	    		stage.stop();
	    		contentPane.removeAll();
	    		startFinalWindow();
	    		contentPane.revalidate();
	    		contentPane.repaint();
	    	});
	    }
	}

	public SubShot(int width, int height){ super(width, height); }
	public SubShot(String[] args, int width, int height){ super(args, width, height); }
	public static void main(String[] args) {
		// The width and height passed here are the same constants used to size the stage view.
		JApplication demo=new SubShot(args,STAGEWIDTH, STAGEHEIGHT);
         invokeInEventDispatchThread(demo);
    }

	public void init() {
		startInitialWindow();
	}
	
	private void startFinalWindow() {
		contentPane=(JPanel)this.getContentPane();
		contentPane.setLayout(new GridLayout(2, 0));
		
		ImageFactory imageFactory=new ImageFactory(finder);
		ContentFactory contentFactory = new ContentFactory();
		BufferedImage im;
		Content cont;
		Visualization v;
		
		im = imageFactory.createBufferedImage("final.png", 4);
		cont=contentFactory.createContent(im);
		cont.setLocation(340, 100);
		v = new Visualization();
		v.add(cont);
		
		// Only a torpedo hit calls setVisible(false) on a Target, so the number of hidden targets
		// is the score.
		long hits = targets.stream().filter(target -> !target.isVisible()).count(); // a target hides when hit
		JLabel score = new JLabel("<html><div style='text-align: center;'>" + hits + "</div></html>", JLabel.CENTER);
		score.setFont(new Font("Arial", Font.BOLD, 14));
		
		contentPane.add(v.getView());
		contentPane.add(score);
	}
	
	private void startMainWindow() {
		Screen screen = new Screen(1);
		ImageFactory imageFactory=new ImageFactory(finder);
		ContentFactory tcFactory=new ContentFactory(finder);
	    VisualizationView stageView=stage.getView(); 
	    stageView.setBounds(0, 0, STAGEWIDTH, STAGEHEIGHT); 
	    BufferedImage im;
	    Content cont;
	    
	    im=imageFactory.createBufferedImage("water.png");
	    cont=tcFactory.createContent(im);
	    cont.setLocation(0, 0);
	    stage.add(cont);
	    
	    im=imageFactory.createBufferedImage("sub.png", 4);
	    cont=tcFactory.createContent(im);
	    cont.setLocation(240, 550);
	    stage.add(cont);
	    
	    im=imageFactory.createBufferedImage("0000.png", 4);
	    cont=tcFactory.createContent(im);
	    cont.setLocation(20, 651);
	    stage.add(cont);
	    
	    VisualizationView view=screen.getView();
	    // Puts the countdown at the bottom right: x = 1280 - 129 = 1151, and with width 109 its
	    // right edge is at 1260, a 20-pixel margin. Its bottom edge, 651 + 49 = 700, lines up with
	    // the image placed at (20, 651).
	    view.setBounds(STAGEWIDTH-129, 651, 109, 49); 
	    // The countdown plays through once instead of looping.
	    screen.setRepeating(false);
	    
		String[] names=finder.loadResourceNames("countdown.txt");
		Content[] frames=tcFactory.createContents(names, 4);
		for(int i=0; i< frames.length; i++) {
			screen.add(frames[i]);
		}
		
		boatContent=tcFactory.createContent("boat.png", 4, false);	
		dolphinContent=tcFactory.createContent("dolphin.png", 4, false);
		torpedoContent=tcFactory.createContent("torpedo.png", 4, false);
		stage.addKeyListener(this);
		// rand first picks the kind of target (1 boat, 2 dolphin). Inside a case it is reused as
		// the layer 1 to 3, then redrawn as a kind for the next pass.
		int rand = 1 + rng.nextInt(2);
		
		// randomly choose a boat or a dolphin for each target, then a random layer for it
		for(int i = 0; i < 100; i++) {
			switch (rand) {
				case 1: 
					rand = 1 + rng.nextInt(3);
					// The random value goes into the Target's width parameter, so each target
					// starts off screen between about 1750 and 101749 pixels to the right. For
					// example, a start of 41750 at a speed of 20 pixels per tick needs about 2000
					// ticks to reach the visible edge, so arrivals are spread over the game.
					boat=new Target(boatContent, 1750 + rng.nextInt(100000), STAGEHEIGHT, rand, true);
					boat = setTargScale(boat, rand);
					targets.add(boat);
					stage.add(boat);
					break;
				case 2: 
					rand = 1 + rng.nextInt(3);
					dolphin=new Target(dolphinContent, 1750 + rng.nextInt(100000), STAGEHEIGHT, rand, false);
					dolphin = setTargScale(dolphin, rand);
					targets.add(dolphin);
					stage.add(dolphin);
					break;
				default:
					break;
			}
			rand = 1 + rng.nextInt(2);
		}
		
		JPanel contentPane = (JPanel)this.getContentPane();
	    contentPane.setLayout(null); // need to establish this
	    contentPane.add(view); // make sure the countdown view installs first
	    contentPane.add(stageView); // otherwise stageView will completely cover-over
	    screen.start();
	    stage.start();
	    Timer timer = new Timer();
		// java.util.Timer fires on its own thread after 61000 ms, which is why the task hands its
		// work to the event thread.
		timer.schedule(new SwitchtoFinalWindow(), 61000);
	}
	
	/**
	 * Layer 1, placed highest by Target at y 50, is drawn at a quarter size and layer 3, at y 250,
	 * at full size, so higher targets look farther away. Any other layer leaves the scale
	 * unchanged.
	 */
	private Target setTargScale(Target targ, int layer) {
		switch (layer) {
		case 1:
			targ.setScale(0.25);
			break;
		case 2:
			targ.setScale(0.5);
			break;
		case 3:
			targ.setScale(1.0);
			break;
		default:
			break;
		}
		return targ;
	}
	
	private void startInitialWindow() {
		contentPane=(JPanel)this.getContentPane();
		contentPane.setLayout(new GridLayout(2, 0));
		
		ImageFactory imageFactory=new ImageFactory(finder);
		ContentFactory contentFactory = new ContentFactory();
		BufferedImage im;
		Content cont;
		Visualization v;
		
		im = imageFactory.createBufferedImage("logo.png", 4);
		cont=contentFactory.createContent(im);
		cont.setLocation(340, 100);
		v = new Visualization();
		v.add(cont);
		
		JLabel instructions = new JLabel("<html><div style='text-align: center;'>INSTRUCTIONS<br/>"
				+ "Press start to begin playing.<br/>"
				+ "When the game starts, press space to shoot torpedos at the moving targets.<br/>"
				+ "Hit as many as you can in the allotted time!</div></html>", JLabel.CENTER); 
		instructions.setFont(new Font("Arial", Font.BOLD, 14));
		
		JButton start = new JButton("START");
		start.setFont(new Font("Arial", Font.BOLD, 25));
		start.addActionListener(this);
		
		JPanel bottom = new JPanel();
		bottom.setLayout(new GridLayout(2, 0));
		bottom.add(instructions);
		bottom.add(start);
		
		contentPane.add(v.getView());
		contentPane.add(bottom);
	}
	
	@Override
	public void actionPerformed(ActionEvent ae) {
		String command = ae.getActionCommand();
		// A JButton's action command defaults to its text, so this matches the START button built
		// in startInitialWindow.
		if (command.equals("START")) {
			contentPane.removeAll();
			startMainWindow();
			// Components were removed and added after layout, so the panel must be laid out and
			// painted again, or the old screen stays visible.
			contentPane.revalidate();
			contentPane.repaint();
		}
	}

	@Override
	public void keyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_SPACE) {
			// With no ammunition left, only the empty sound plays and no torpedo is created.
			if (ammo == 0) {
				InputStream is = finder.findInputStream("empty.aif");
	  			BufferedInputStream bis = new BufferedInputStream(is);
	  			try {
	  				AudioInputStream stream = AudioSystem.getAudioInputStream(bis);
	  				Clip clip = AudioSystem.getClip();
	  				clip.open(stream);
	  				clip.start();

	  			} catch (IOException | UnsupportedAudioFileException | LineUnavailableException e) {
	  			}
			} else {
				ammo--;
				torpedo=new Torpedo(torpedoContent, STAGEWIDTH, STAGEHEIGHT);
				stage.add(torpedo);
				// Target checks for hits only against its antagonists, so each new torpedo must be
				// added to every target. Otherwise torpedoes would pass through targets.
				for (Target target : targets) target.addAntagonist(torpedo);
				// The explosion sound plays when a torpedo is fired, not when it hits.
				InputStream is = finder.findInputStream("explosion.aif");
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
	}

	@Override 
	public void keyReleased(KeyEvent ke) {

	}

	@Override  
	public void keyTyped(KeyEvent ke) {

	}
}
