import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

/** Starts the game's MIDlet in MicroEmulator's headless mode and presses the phone's keys. */
public class Phone {

	public static final int SOFT_L = -6, SOFT_R = -7, FIRE = -5, UP = -1, DOWN = -2;

	/** Starts Mid on an empty record store and waits for the language list. */
	public static void start() throws Exception {
		org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Mid"});
		waitScene(Menu.SCENE_LANG);
	}

	/** Answers the first run's questions: the language in row lang, then sound. */
	public static void firstRun(int lang, boolean sound) throws Exception {
		for (int i = 0; i < lang; i++) press(DOWN);
		press(FIRE);
		waitScene(Menu.SCENE_SOUND_QUERY);
		press(sound ? SOFT_L : SOFT_R);
		waitScene(Menu.SCENE_MAIN);
	}

	public static void press(int key) throws Exception {
		Menu.instance.keyPressed(key);
		Thread.sleep(70);
		Menu.instance.keyReleased(key);
		Thread.sleep(70);
	}

	public static void type(String digits) throws Exception {
		for (int i = 0; i < digits.length(); i++) press(digits.charAt(i));
	}

	public static void waitFor(String what, BooleanSupplier cond) throws Exception {
		for (int i = 0; i < 1500 && !cond.getAsBoolean(); i++) Thread.sleep(20);
		assertTrue(what, cond.getAsBoolean());
	}

	public static void waitScene(int scene) throws Exception {
		waitFor("scene " + scene, () -> Menu.curScene == scene);
	}

	public static void waitStage(int stage) throws Exception {
		waitFor("stage " + stage, () -> Game.STAGE == stage);
	}

	/** Waits until the screen's text (a briefing or a result) reads text. */
	public static void waitText(String text) throws Exception {
		waitFor(text, () -> java.util.Arrays.equals(FontText.stringToByte(text), Menu.txt));
	}

	/** Moves the main menu's selection to the row that shows text id and selects it. */
	public static void choose(int text) throws Exception {
		int row = 0;
		while (Menu.curList[row * 2] != text) row++;
		while (Menu.curItem != row) press(DOWN);
		press(FIRE);
	}

	/** The first record of a record store, or null when there is none. */
	public static DataInputStream record(String name) throws Exception {
		String[] names = RecordStore.listRecordStores();
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].equals(name)) {
				RecordStore rs = RecordStore.openRecordStore(name, false);
				byte[] data = rs.getRecord(1);
				rs.closeRecordStore();
				return new DataInputStream(new ByteArrayInputStream(data));
			}
		}
		return null;
	}
}
