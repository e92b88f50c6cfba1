/*
 * Drives SubShot end to end: each test launches it through main, waits for its window, then clicks
 * START and presses space with a java.awt.Robot. Game state is read and written through reflection
 * on private fields, always inside onEdt so it runs on Swing's event thread. What the window shows
 * is checked by painting the content pane into an image and reading single pixels. Exceptions
 * thrown on any thread are collected and fail the test in close.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.*;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.swing.*;

import org.junit.jupiter.api.*;

import visual.dynamic.described.Sprite;

/**
 * Plays SubShot as main starts it, with the mouse and keyboard of a java.awt.Robot.
 */
class SubShotTest {
	/**
	 * A Vector because the uncaught-exception handler may add to it from several threads.
	 */
	private final List<Throwable> uncaught = new Vector<>();
	private final Robot robot = new Robot();
	private SubShot game;

	/**
	 * Every robot event is followed by a 20 ms pause.
	 */
	SubShotTest() throws AWTException { robot.setAutoDelay(20); }

	@BeforeEach
	void start() throws Exception {
		// Exceptions on threads without their own handler, such as Swing's event thread, land here
		// instead of only being printed.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		field("ammo").set(null, 25); // static: every round here starts with a full load
		SubShot.main(new String[0]);
		// Polls up to 100 times, 100 ms apart (about 10 s), for a showing SubShot frame. If none
		// appears, game stays null and close throws.
		for (int i = 0; game == null && i < 100; i++, Thread.sleep(100)) {
			game = (SubShot) Stream.of(Frame.getFrames()).filter(f -> f instanceof SubShot && f.isShowing()).findAny().orElse(null);
		}
		// Lets pending events finish before a test begins.
		robot.waitForIdle();
	}

	@AfterEach
	void close() {
		// dispose does not run the frame's default close operation, so the JVM running the tests
		// keeps going.
		game.dispose();
		// Comparing against an empty list makes a failure print the collected throwables.
		assertEquals(List.of(), uncaught);
	}

	@Test
	void startShowsLogoInstructionsAndStartButton() throws Exception {
		assertEquals(new Dimension(1280, 720), game.getContentPane().getSize());
		assertEquals(0x1f3a93, pixel(640, 180)); // logo.png
		assertTrue(find(JLabel.class).getText().contains("INSTRUCTIONS"));
		assertEquals("START", find(JButton.class).getText());
	}

	@Test
	void roundShowsTheSeaCountdownAndCrossingTargets() throws Exception {
		clickStart();
		assertEquals(0x1e6fa8, pixel(100, 300)); // water.png
		assertEquals(0xc9b037, pixel(640, 620)); // sub.png
		assertEquals(0x202020, pixel(60, 670)); // 0000.png
		// Sampled now and again after 1.6 s to see that the countdown digit changes.
		int second = pixel(1200, 670);
		List<Sprite> targets = List.of(get("boat"), get("dolphin"));
		List<Rectangle2D> before = List.of(bounds(targets.get(0)), bounds(targets.get(1)));
		Thread.sleep(1600);
		assertNotEquals(second, pixel(1200, 670));
		for (int i = 0; i < 2; i++) {
			Rectangle2D now = bounds(targets.get(i));
			assertTrue(now.getX() < before.get(i).getX());
			double scale = now.getWidth() / targets.get(i).getBounds2D(false).getWidth();
			// The drawn width divided by the content's own width gives the scale; for example 0.5
			// expects y 125. Any other scale expects -1, which no y matches.
			assertEquals(scale == 0.25 ? 50 : scale == 0.5 ? 125 : scale == 1 ? 250 : -1, now.getY());
		}
	}

	@Test
	void spaceFiresRisingShrinkingTorpedoesUntilTheAmmoIsGone() throws Exception {
		clickStart();
		pressSpace();
		Sprite torpedo = get("torpedo");
		Rectangle2D fired = bounds(torpedo);
		Thread.sleep(300);
		assertTrue(bounds(torpedo).getY() < fired.getY());
		assertTrue(bounds(torpedo).getWidth() < fired.getWidth());
		// With the one fired above this makes 25, the load set in start.
		for (int i = 1; i < 25; i++) pressSpace();
		Sprite last = get("torpedo");
		assertNotSame(torpedo, last);
		// The 26th press must leave the same torpedo object in the field.
		pressSpace();
		assertSame(last, get("torpedo"));
	}

	@Test
	void roundEndsOnTheFinalScreen() throws Exception {
		clickStart();
		// A Vector, since the listener's thread is what the test is checking.
		List<Boolean> addedOnEdt = new Vector<>();
		game.getContentPane().addContainerListener(new ContainerAdapter() {
			@Override
			public void componentAdded(ContainerEvent e) { addedOnEdt.add(SwingUtilities.isEventDispatchThread()); }
		});
		Thread.sleep(61500);
		assertEquals(0x8e1c1c, pixel(640, 180)); // final.png
		// Nothing was fired this round, so the count shown between > and < is 0.
		assertTrue(find(JLabel.class).getText().contains(">0<"));
		assertEquals(List.of(true, true), addedOnEdt); // the final screen is built where Swing's components may be touched
	}

	@Test
	void torpedoHidesTheTargetItMeetsAndMissesTheOther() throws Exception {
		clickStart();
		Target miss = this.<List<Target>>get("targets").get(1);
		// Written through onEdt so the write does not race with code on Swing's event thread.
		onEdt(() -> set(miss, "xLoc", 100.0)); // moving left, away from the torpedo's path
		assertFalse(shootFirstTarget().isVisible());
		assertTrue(miss.isVisible());
		// The missed target kept moving left from 100.
		assertTrue(bounds(miss).getX() < 100);
	}

	@Test
	void finalScreenShowsTheTargetsHit() throws Exception {
		clickStart();
		Target hit = shootFirstTarget();
		// Added to the roughly 5.1 s spent in shootFirstTarget, this reaches past the 61.5 s wait
		// used for the final screen above.
		Thread.sleep(57000);
		// Every hidden target counts as a hit.
		long hits = this.<List<Target>>get("targets").stream().filter(target -> !target.isVisible()).count();
		assertFalse(hit.isVisible());
		assertTrue(find(JLabel.class).getText().contains(">" + hits + "<"));
	}

	/**
	 * Once targets can be hit, fires a torpedo, then stands the first target still across the path of a second one.
	 */
	private Target shootFirstTarget() throws Exception {
		Thread.sleep(1100);
		pressSpace(); // one that misses first: the target is still far off
		Thread.sleep(2000);
		Target target = this.<List<Target>>get("targets").get(0);
		double width = bounds(target).getWidth();
		// Centres the target on x 650; a width of 100 gives xLoc 600, spanning 600 to 700. The &&
		// runs both writes in one call on the event thread.
		onEdt(() -> set(target, "xLoc", 650 - width / 2) && set(target, "speed", 0.0));
		pressSpace();
		Thread.sleep(2000);
		return target;
	}

	/**
	 * Returns true only so writes can be chained with &&.
	 */
	private boolean set(Target target, String name, double value) throws Exception {
		Field field = Target.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
		return true;
	}

	private <T> T onEdt(Callable<T> call) throws Exception {
		// The array carries the result out of the Runnable. assertDoesNotThrow lets checked
		// exceptions from call pass through it.
		Object[] result = new Object[1];
		SwingUtilities.invokeAndWait(() -> result[0] = assertDoesNotThrow(call::call));
		return (T) result[0];
	}

	private int pixel(int x, int y) throws Exception {
		return onEdt(() -> {
			BufferedImage image = new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB);
			// Paints into a fresh image instead of reading the screen, so other windows cannot
			// cover the game.
			game.getContentPane().paint(image.getGraphics());
			// The mask drops the top byte so results compare to 0xRRGGBB.
			return image.getRGB(x, y) & 0xffffff;
		});
	}

	private Rectangle2D bounds(Sprite sprite) throws Exception { return onEdt(() -> sprite.getBounds2D(true)); }

	private Field field(String name) throws Exception {
		Field field = SubShot.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private <T> T get(String name) throws Exception { return onEdt(() -> (T) field(name).get(game)); }

	private <T> T find(Class<T> type) throws Exception { return onEdt(() -> find(type, game.getContentPane())); }

	/**
	 * Depth-first search that returns the first match, or null if there is none.
	 */
	private <T> T find(Class<T> type, Container container) {
		for (Component c : container.getComponents()) {
			T found = type.isInstance(c) ? type.cast(c) : find(type, (Container) c);
			if (found != null) return found;
		}
		return null;
	}

	private void clickStart() throws Exception {
		JButton start = find(JButton.class);
		Point at = onEdt(start::getLocationOnScreen);
		// Clicks the button's centre in screen coordinates.
		robot.mouseMove(at.x + start.getWidth() / 2, at.y + start.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	private void pressSpace() {
		robot.keyPress(KeyEvent.VK_SPACE);
		robot.keyRelease(KeyEvent.VK_SPACE);
		robot.waitForIdle();
	}
}
