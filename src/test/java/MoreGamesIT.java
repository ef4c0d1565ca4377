/*
 * Runs the built jar, named by the game.jar property, in the headless emulator, picks the main
 * menu's fifth row and checks that the MIDlet ends and an emulator message names the site. Menu
 * lives in the MIDlet's own class loader, so its fields are read and its keys sent by reflection
 * instead of through Phone.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Job 7, run from the built jar as a phone gets it: its manifest offers More games. The MIDlet
 * then lives in a class loader of its own, so its keys and state are reached by reflection.
 */
public class MoreGamesIT {

	static Class<?> menu;
	static Canvas canvas;

	static int field(String name) throws Exception {
		return menu.getField(name).getInt(null);
	}

	static void waitScene(int scene) throws Exception {
		for (int i = 0; i < 500 && field("curScene") != scene; i++) Thread.sleep(20);
		assertEquals(scene, field("curScene"));
	}

	static void press(int key) throws Exception {
		// Canvas declares these key handlers protected, so they are made accessible before being
		// called on the game's canvas.
		Method pressed = Canvas.class.getDeclaredMethod("keyPressed", int.class);
		Method released = Canvas.class.getDeclaredMethod("keyReleased", int.class);
		pressed.setAccessible(true);
		released.setAccessible(true);
		pressed.invoke(canvas, key);
		Thread.sleep(70);
		released.invoke(canvas, key);
		Thread.sleep(70);
	}

	@Test
	public void moreGamesOpensTheSiteAndEndsTheMidlet() throws Exception {
		final Vector<String> messages = new Vector<>();
		Message.addListener((level, title, text, e) -> messages.add(title + " " + text));
		Headless.main(new String[] {"--rms", "memory", System.getProperty("game.jar")});
		MIDlet mid = MIDletBridge.getCurrentMIDlet();
		menu = mid.getClass().getClassLoader().loadClass("Menu");
		canvas = (Canvas) menu.getField("instance").get(null);
		waitScene(field("SCENE_LANG"));
		// The raw codes are Phone's: -5 FIRE, -7 right soft key, -2 DOWN.
		press(-5);
		waitScene(field("SCENE_SOUND_QUERY"));
		press(-7);
		waitScene(field("SCENE_MAIN"));
		int[] list = (int[]) menu.getField("curList").get(null);
		// Row 4's text id is curList[8], and four DOWN presses from row 0 reach that row.
		assertEquals(6, list[8]);
		for (int i = 0; i < 4; i++) press(-2);
		press(-5);
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == mid; i++) Thread.sleep(20);
		assertNotSame(mid, MIDletBridge.getCurrentMIDlet());
		Thread.sleep(200);
		assertTrue(messages.toString(), messages.toString().contains("http://wap.studio.example"));
	}
}
