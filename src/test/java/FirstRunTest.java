/*
 * Follows a new player's first run and then the menus, on one emulator started with empty record
 * stores. The tests run in name order, each starting in the scene the last one left, from the
 * language list through sound, main menu, help, about, options and language to exit; music() tells
 * whether the menu tune's player is playing.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A new player's first run, then the menus: jobs 1 to 6 and the music of job 14. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FirstRunTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	static boolean music() {
		return Snd.players[0].getState() == Player.STARTED;
	}

	@Test
	public void t1_languageListShowsEachLanguageByName() throws Exception {
		assertEquals(2, Menu.itemCnt);
		// curList holds rows as pairs, text id then target, so row k's text is at curList[2k].
		assertArrayEquals(FontText.stringToByte("English"), FontText.textByIndex(Menu.curList[0], 1));
		assertArrayEquals(FontText.stringToByte("Русский"), FontText.textByIndex(Menu.curList[2], 0));
		assertFalse(music());
	}

	@Test
	public void t2_firstRunAsksSoundThenMenuPlaysMusic() throws Exception {
		Phone.firstRun(1, true);
		assertEquals(1, FontText.curLang);
		// Sound was accepted, so reaching the main menu starts the tune.
		assertTrue(music());
		// The RS_OPT record holds the sound flag, another boolean, then the language as a byte.
		DataInputStream opt = Phone.record(Menu.RS_OPT);
		assertTrue("sound answer saved", opt.readBoolean());
		assertTrue(opt.readBoolean());
		assertEquals(1, opt.readByte());
	}

	@Test
	public void t3_mainMenuListsItsRowsAndWrapsAround() throws Exception {
		assertArrayEquals(new int[] {2, Menu.SCENE_GAME, 3, Menu.SCENE_OPTIONS, 5, Menu.SCENE_ABOUT,
			4, Menu.SCENE_HELP, 7, Menu.SCENE_EXIT_QUERY}, Menu.curList);
		// UP from row 0 wraps to the last of the five rows, and DOWN from there wraps back to row
		// 0.
		Phone.press(Phone.UP);
		assertEquals(4, Menu.curItem);
		Phone.press(Phone.DOWN);
		assertEquals(0, Menu.curItem);
		Phone.press(Phone.DOWN);
		assertEquals(1, Menu.curItem);
	}

	@Test
	public void t4_helpScrollsAndAboutGoesBack() throws Exception {
		Phone.choose(4);
		Phone.waitScene(Menu.SCENE_HELP);
		assertFalse(music());
		// parsed holds the text offset where each shown row starts plus one ending the last row,
		// hence one entry more than rows.
		int lines = Menu.parsed.length - 1;
		assertTrue(lines + " lines", lines > (Menu.H - 2 * Menu.itemH) / FontText.textHeight(FontText.font_small_id));
		// every row fits the screen and breaks after a space or a newline
		byte[] help = FontText.textByIndex(26, FontText.curLang);
		int from = FontText.textIndex(26, FontText.curLang);
		for (int k = 0; k < lines; k++) {
			// Offsets in parsed count from the start of the text table, so subtracting where text
			// 26 starts makes them indexes into help.
			int a = Menu.parsed[k] - from, b = Menu.parsed[k + 1] - from;
			if (k > 0) assertTrue(help[a - 1] == FontText.TCHAR_SPACE || help[a - 1] == FontText.TCHAR_NEW_LINE);
			assertTrue(FontText.textWidth(help, a, b - 1, FontText.font_small_id) < Menu.W);
		}
		// Held for 300 ms rather than tapped, so the scroll has time to move.
		Menu.instance.keyPressed(Phone.DOWN);
		Thread.sleep(300);
		Menu.instance.keyReleased(Phone.DOWN);
		assertTrue(Menu.scroll > 0);
		Phone.press(Phone.UP);
		assertTrue(Menu.scroll >= 0);
		Phone.press(Phone.SOFT_R);
		Phone.waitScene(Menu.SCENE_MAIN);
		assertTrue(music());
		Phone.choose(5);
		Phone.waitScene(Menu.SCENE_ABOUT);
		Phone.press(Phone.SOFT_R);
		Phone.waitScene(Menu.SCENE_MAIN);
	}

	@Test
	public void t5_optionsToggleSoundForTheNextMainMenu() throws Exception {
		for (String sound : new String[] {"выкл", "вкл"}) {
			Phone.choose(3);
			Phone.waitScene(Menu.SCENE_OPTIONS);
			assertFalse(music());
			// FIRE on row 0 flips the sound flag and saves it before options is left.
			Phone.press(Phone.FIRE);
			boolean on = sound.equals("вкл");
			assertEquals(on, Data.isSoundOn);
			assertArrayEquals(FontText.stringToByte("Звук " + sound), FontText.textByIndex(Menu.curList[0], 1));
			assertEquals(on, Phone.record(Menu.RS_OPT).readBoolean());
			Phone.press(Phone.SOFT_R);
			Phone.waitScene(Menu.SCENE_MAIN);
			// The tune follows the new flag only once the main menu is back; options stays silent.
			assertEquals(on, music());
		}
	}

	@Test
	public void t6_languageFromOptionsIsSaved() throws Exception {
		Phone.choose(3);
		Phone.waitScene(Menu.SCENE_OPTIONS);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.waitScene(Menu.SCENE_LANG);
		Phone.press(Phone.FIRE);
		Phone.waitScene(Menu.SCENE_MAIN);
		assertEquals(0, FontText.curLang);
		DataInputStream opt = Phone.record(Menu.RS_OPT);
		opt.readBoolean();
		opt.readBoolean();
		assertEquals(0, opt.readByte());
	}

	@Test
	public void t7_exitAsksThenEndsTheMidlet() throws Exception {
		Phone.press(Phone.SOFT_R);
		Phone.waitScene(Menu.SCENE_EXIT_QUERY);
		Phone.press(Phone.SOFT_R);
		Phone.waitScene(Menu.SCENE_MAIN);
		Phone.press(Phone.SOFT_R);
		Phone.waitScene(Menu.SCENE_EXIT_QUERY);
		Phone.press(Phone.SOFT_L);
		Phone.waitFor("MIDlet ended", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != Mid.ins);
		assertFalse(music());
	}
}
