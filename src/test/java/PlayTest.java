/*
 * Plays on from a new game, with sound refused and vibrations counted. start wraps the emulator's
 * device in a proxy that counts vibrate calls and passes every call on, which t6 reads. The tests
 * run in name order, each taking over where the last stopped, and several set Game, Guys, Klint or
 * InFlames statics directly to reach a case quickly.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

/** Play from a new game on: jobs 8, 9, 11, 13, 15 and the vibration of job 14. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {

	static int vibrations;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		Phone.firstRun(0, false);
		assertNotEquals(Player.STARTED, Snd.players[0].getState());
		final Device device = DeviceFactory.getDevice();
		DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
			new Class[] {Device.class}, (proxy, method, args) -> {
				if (method.getName().equals("vibrate")) vibrations++;
				return method.invoke(device, args);
			}));
	}

	/**
	 * Keeps a key down for ms before releasing it, for actions that go on while a key is held,
	 * such as walking.
	 */
	static void hold(int key, long ms) throws Exception {
		Menu.instance.keyPressed(key);
		Thread.sleep(ms);
		Menu.instance.keyReleased(key);
		Thread.sleep(40);
	}

	/** From a level's result on to the next level's play. */
	static void playNextLevel() throws Exception {
		Phone.press(Phone.SOFT_L);
		Phone.waitStage(59);
		Phone.press(Phone.SOFT_L);
		Phone.waitStage(60);
	}

	@Test
	public void t1_newGameBriefsThenKlintMovesFiresAndKills() throws Exception {
		Phone.choose(2);
		Phone.waitStage(59);
		// The briefing shows LEV plus one and takes its quota from NUM_OF_GUYS at LEV: LEV 0 reads
		// Level 1.
		assertArrayEquals(FontText.stringToByte("Level 1\nKill " + Data.NUM_OF_GUYS[0] + " zombies"), Menu.txt);
		assertEquals(0, Phone.record(Menu.RS_GAME).readInt());
		Phone.press(Phone.SOFT_L);
		Phone.waitStage(60);
		assertEquals(100, Klint.HP);
		int pos = Klint.KlintPos;
		hold('6', 300);
		assertTrue(Klint.KlintPos > pos);
		pos = Klint.KlintPos;
		hold(-3, 200);
		assertTrue(Klint.KlintPos < pos);
		Phone.waitFor("Klint fires", () -> MyBullet.number > 0);
		Phone.waitFor("a kill", () -> Guys.KILLED > 0 && Coin.GOLD > 0);
	}

	@Test
	public void t2_bossComesAfterTheQuotaShootsAndItsDeathCompletesTheLevel() throws Exception {
		Phone.type("0466630");
		assertTrue(Klint.god);
		Phone.press(Phone.SOFT_R);
		Phone.waitScene(Menu.SCENE_MAIN);
		// the last zombie of the quota is dead
		Guys.num_of_guys = 0;
		Guys.KILLED = Data.NUM_OF_GUYS[0];
		// Row 0's text 8 resumes the level, now with its quota met, which brings on the boss.
		Phone.choose(8);
		Phone.waitFor("boss", () -> Guys.exist_boss);
		assertEquals(Data.HP_BOSS[0], Guys.HP_boss);
		// The key held follows position_boss; the loop below waits for boss flames for up to 9000
		// × 20 ms, 180 s.
		int side = Guys.position_boss == 0 ? '6' : '4';
		Menu.instance.keyPressed(side);
		// after each stretch the boss picks at random: walk on, turn or shoot
		for (int i = 0; i < 9000 && InFlamesBoss.number == 0; i++) Thread.sleep(20);
		assertTrue("boss flames", InFlamesBoss.number > 0);
		Menu.instance.keyReleased(side);
		int held = 0;
		for (int i = 0; i < 600 && Game.STAGE == 60; i++) {
			// Follows the boss: with X_boss 100 and KlintPos 80, aim is 15 and '6' is held; within
			// 4 either way no key is held.
			int aim = Guys.X_boss - 5 - Klint.KlintPos;
			int key = aim > 4 ? '6' : aim < -4 ? '4' : 0;
			// Keys change only when the wanted key does, so a held key stays down across the 50 ms
			// steps.
			if (key != held) {
				if (held != 0) Menu.instance.keyReleased(held);
				if (key != 0) Menu.instance.keyPressed(key);
				held = key;
			}
			Thread.sleep(50);
		}
		if (held != 0) Menu.instance.keyReleased(held);
		Phone.waitStage(63);
		assertTrue(Guys.HP_boss <= 0);
		Phone.waitText("Level complete!\n" + Data.NUM_OF_GUYS[0] + " zombies killed\n"
			+ Coin.GOLD + " gold\nTime: " + Game.time_lev / 1000 + " seconds");
		Phone.press(Phone.SOFT_L);
		Phone.waitStage(59);
		// Finishing level 0 moves LEV to 1 and rewrites the save with that level and the kills so
		// far.
		assertEquals(1, Game.LEV);
		DataInputStream save = Phone.record(Menu.RS_GAME);
		assertEquals(1, save.readInt());
		assertEquals(Data.NUM_OF_GUYS[0], save.readInt());
	}

	@Test
	public void t3_cheatsMatchTheEndOfTheKeysTyped() throws Exception {
		Phone.press(Phone.SOFT_L);
		Phone.waitStage(60);
		Phone.type("0466630");
		Thread.sleep(200);
		assertFalse("a code works once", Klint.god);
		// Codes match the end of the keys typed, so leading digits do not stop this one, and a
		// code with one digit wrong changes nothing.
		Phone.type("9100466630");
		assertTrue("keys before the code", Klint.god);
		Phone.type("0466730");
		assertTrue("a wrong key", Klint.god);
		Klint.god = false;
		// HP is set below its start value so the health code shows as a rise.
		Klint.HP = 60;
		Phone.type("0443325550");
		assertTrue("HP restored", Klint.HP > 60);
		Phone.type("034730");
		assertTrue(Klint.cheat_flamer);
		Phone.waitFor("flames", () -> InFlames.number > 0);
		Phone.type("034730");
		assertFalse(Klint.cheat_flamer);
		Phone.type("0555338880");
		Phone.waitStage(63);
		assertEquals(1, Game.LEV);
	}

	@Test
	public void t4_pauseStopsTheLevelClockAndContinueResumes() throws Exception {
		playNextLevel();
		long begin = System.currentTimeMillis();
		hold('6', 200);
		int pos = Klint.KlintPos;
		Phone.press(Phone.SOFT_R);
		Phone.waitScene(Menu.SCENE_MAIN);
		assertEquals(8, Menu.curList[0]);
		assertEquals(2, Menu.curList[2]);
		Thread.sleep(3000);
		Phone.press(Phone.FIRE);
		Phone.waitScene(Menu.SCENE_CONTINUE);
		assertEquals(60, Game.STAGE);
		assertEquals(pos, Klint.KlintPos);
		Phone.type("0555338880");
		Phone.waitStage(63);
		// The 3 s in the menu are taken off; time_lev may run at most 200 ms past real play, so
		// the paused time cannot be in it.
		long played = System.currentTimeMillis() - begin - 3000;
		assertTrue(Game.time_lev + " ms of " + played, Game.time_lev <= played + 200);
	}

	@Test
	public void t5_hiddenDuringPlayGoesToTheMenu() throws Exception {
		playNextLevel();
		long begin = System.currentTimeMillis();
		Game.paused = false;
		// Showing another Displayable hides the canvas as an incoming call would, which pauses the
		// game.
		Display.getDisplay(Mid.ins).setCurrent(new Form("call"));
		Phone.waitFor("paused", () -> Game.paused);
		Display.getDisplay(Mid.ins).setCurrent(Menu.instance);
		Phone.waitScene(Menu.SCENE_MAIN);
		assertEquals(8, Menu.curList[0]);
		// a second call while the menu waits keeps the level clock stopped
		Thread.sleep(2000);
		Display.getDisplay(Mid.ins).setCurrent(new Form("call"));
		Thread.sleep(200);
		Display.getDisplay(Mid.ins).setCurrent(Menu.instance);
		Thread.sleep(200);
		Phone.press(Phone.FIRE);
		Phone.waitScene(Menu.SCENE_CONTINUE);
		assertEquals(60, Game.STAGE);
		Phone.type("0555338880");
		Phone.waitStage(63);
		// The 2 s in the menu, including the second hide, must be left out of time_lev.
		long played = System.currentTimeMillis() - begin - 2000;
		assertTrue(Game.time_lev + " ms of " + played, Game.time_lev <= played + 200);
		playNextLevel();
	}

	@Test
	public void t6_acidBlastKillsAllAndVibratesWhileVibrationIsOn() throws Exception {
		for (int on = 1; on >= 0; on--) {
			Data.isVibraOn = on == 1;
			Phone.waitFor("a zombie walks down", () -> Guys.num_of_guys > 1 && (Guys.state[0] == 49 || Guys.state[0] == 50));
			Guys.kind[0] = Guys.acid;
			long blast = Dynamite.ex_begin;
			int before = vibrations;
			// Zombie 0 was made acid; a changed Dynamite.ex_begin marks its blast.
			Phone.waitFor("blast", () -> Dynamite.ex_begin != blast);
			Thread.sleep(40);
			// One vibrate call per blast while vibration is on, none while it is off; on counts
			// from 1 down to 0.
			assertEquals(on, vibrations - before);
			for (int i = 0; i < Guys.num_of_guys; i++)
				assertTrue("state " + Guys.state[i], Guys.state[i] == 55 || Guys.state[i] == 56 || Guys.state[i] == 57);
		}
	}

	@Test
	public void t7_deathFailsTheLevelAndRetryRestartsIt() throws Exception {
		int level = Game.LEV;
		Klint.HP = 0;
		Phone.waitStage(64);
		Phone.waitText("Level failed\nYou are dead");
		// Waits for the left soft key to show text 49 before pressing it.
		Phone.waitFor("Retry", () -> Menu.softL == 49);
		Phone.press(Phone.SOFT_L);
		Phone.waitStage(59);
		assertEquals(level, Game.LEV);
		Phone.press(Phone.SOFT_L);
		Phone.waitStage(60);
		assertEquals(100, Klint.HP);
		assertEquals(0, Guys.KILLED);
	}

	@Test
	public void t8_aFlameBurnsOneOfTwoZombiesInItsWay() throws Exception {
		Phone.press(Phone.SOFT_R);
		Phone.waitScene(Menu.SCENE_MAIN);
		// two zombies walk together far from Klint's shots, and a flame starts on them
		int x = Klint.KlintPos < Menu.W / 2 ? Menu.W - 40 : 40;
		Guys.num_of_guys = 2;
		for (int j = 0; j < 2; j++) {
			Guys.kind[j] = Guys.zombie;
			Guys.state[j] = 49;
			Guys.X[j] = Guys.X0[j] = x;
			Guys.Y[j] = Guys.Y0[j] = Menu.H / 2;
			Guys.time[j] = System.currentTimeMillis();
		}
		InFlames.number = 0;
		// The flame starts 10 px above both zombies, at one shared spot, yet only one kill follows
		// and the flame is gone.
		InFlames.makeFlame(x, Menu.H / 2 - 10, x, 0);
		int killed = Guys.KILLED;
		Phone.press(Phone.FIRE);
		Phone.waitFor("a zombie burnt", () -> Guys.KILLED > killed);
		Thread.sleep(100);
		assertEquals(killed + 1, Guys.KILLED);
		assertEquals(0, InFlames.number);
	}
}
