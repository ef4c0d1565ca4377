/*
 * Plays a whole campaign on the emulated phone and checks the RS_GAME save around it. The tests
 * run in name order on the one emulator started in start, each taking over where the last stopped:
 * t1 finishes the game, t2 reloads its save after faking a restart, and t3 backs out of that
 * briefing into a new game.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** All twelve levels, then a restart and Continue: jobs 10, 12, the later runs of job 1, the game cheat of job 13. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CampaignTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		Phone.firstRun(0, true);
	}

	@Test
	public void t1_eachLevelStartIsSavedAndTheTwelfthCompletesTheGame() throws Exception {
		Phone.choose(2);
		for (int level = 0; level < 12; level++) {
			Phone.waitStage(59);
			assertEquals(level, Game.LEV);
			// The save is written by the time the briefing shows, so its first int is already the
			// briefed level.
			assertEquals(level, Phone.record(Menu.RS_GAME).readInt());
			Phone.press(Phone.SOFT_L);
			Phone.waitStage(60);
			// This typed code ends the level at once with its result, stage 63.
			Phone.type("0555338880");
			Phone.waitStage(63);
			Phone.press(Phone.SOFT_L);
		}
		Phone.waitStage(65);
		assertEquals(11, Game.LEV);
		Phone.waitText("Congratulations!\nGame complete!\n" + Guys.TOTAL_KILLED + " zombies killed\n"
			+ Coin.TOTAL_GOLD + " gold\nTime: " + Game.time_game + " seconds");
		Phone.press(Phone.SOFT_R);
		Phone.waitScene(Menu.SCENE_MAIN);
	}

	@Test
	public void t2_continueAfterARestartLoadsTheSavedLevelTotalsAndSound() throws Exception {
		DataInputStream save = Phone.record(Menu.RS_GAME);
		// Fields are read in the save's order: level, kills, time, gold, then a flag.
		int level = save.readInt(), kills = save.readInt();
		long time = save.readLong();
		int gold = save.readInt();
		assertTrue(save.readBoolean());
		// a restart: the game's statics back at their start values, then the loading screen
		Menu.active = false;
		Game.LEV = 0;
		Guys.TOTAL_KILLED = 0;
		Coin.TOTAL_GOLD = 0;
		Game.time_game = 0;
		Data.isSoundOn = false;
		FontText.curLang = 1;
		// With these statics cleared first, the checks below can pass only by loading the saved
		// options and game.
		Menu.setNextScene(Menu.SCENE_LOAD);
		Phone.waitScene(Menu.SCENE_MAIN);
		assertEquals("saved language", 0, FontText.curLang);
		assertTrue("saved sound", Data.isSoundOn);
		// Row 0 now shows text 8, the entry FIRE uses below to resume the save.
		assertEquals(8, Menu.curList[0]);
		Data.isSoundOn = false;
		Phone.press(Phone.FIRE);
		Phone.waitStage(59);
		assertEquals(11, level);
		assertEquals(level, Game.LEV);
		assertEquals(kills, Guys.TOTAL_KILLED);
		assertEquals(gold, Coin.TOTAL_GOLD);
		assertEquals(time, Game.time_game);
		assertTrue(Data.isSoundOn);
		Phone.waitText("Level 12\nKill " + Data.NUM_OF_GUYS[11] + " zombies");
	}

	@Test
	public void t3_gameCheatCompletesTheGameFromAnyLevel() throws Exception {
		Phone.press(Phone.SOFT_R);
		Phone.waitScene(Menu.SCENE_MAIN);
		Phone.choose(2);
		Phone.waitStage(59);
		Phone.press(Phone.SOFT_L);
		Phone.waitStage(60);
		Phone.type("0426330");
		Phone.waitStage(65);
		assertEquals(0, Game.LEV);
	}
}
