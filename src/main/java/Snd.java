/*
 * Keeps one prefetched MIDI Player per slot of players, created from the resources /s0.mid onward
 * by load_sounds, which has to run before sndPlay finds a player to start; Data's sound and
 * vibration flags gate playing and vibrating.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** Music (sound 0 is the menu tune) and vibration. */
public class Snd {

	public static Player[] players = new Player[1];

	public static void load_sounds() {
		for (int i = 0; i < players.length; i++) {
			try {
				InputStream is = Mid.ins.getClass().getResourceAsStream("/s" + i + ".mid");
				players[i] = Manager.createPlayer(is, "audio/midi");
				players[i].realize();
				players[i].prefetch();
			} catch(Exception e) {e.printStackTrace();}
		}
	}

	/** Plays sound i over and over, while sound is on. */
	public static void sndPlay(int i) {
		// A player already STARTED is left as it is, so repeated calls do not restart the tune.
		if (!Data.isSoundOn || players[i] == null || players[i].getState() == Player.STARTED) return;
		try {
			// A loop count of -1 repeats until stopped.
			players[i].setLoopCount(-1);
			players[i].start();
		} catch(Exception e) {e.printStackTrace();}
	}

	public static void stopAllSounds() {
		for (int i = 0; i < players.length; i++) {
			try {
				if (players[i] != null) players[i].stop();
			} catch(Exception e) {e.printStackTrace();}
		}
	}

	public static void playVibra() {
		if (Data.isVibraOn) Display.getDisplay(Mid.ins).vibrate(200);
	}
}
