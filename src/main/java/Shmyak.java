/*
 * Keeps up to 50 splat marks at fixed screen points, each drawn with one of the loaded images, and
 * redraws them every frame in insertion order. load must run before drawing, makeShmyak adds
 * marks, and actionShmyak draws them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Shmyak {
	public static Image[] shmyak;
	public static int number = 0;
	public static final int max_number = 50;
	public static int[] X = new int[max_number];
	public static int[] Y = new int[max_number];
	public static int[] cadr = new int[max_number];

	public static void load() {
		shmyak = new Image[5];
		try {
			for (int i = 0; i < shmyak.length; i++) {
				shmyak[i] = Image.createImage("/shmyak" + (i + 1) + ".png");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void drawShmyak(Graphics g, int x, int y, int cadr) {
		// Resets the clip to the whole screen, because other drawing code leaves a small clip set.
		g.setClip(0, 0, Game.W, Game.H);
		g.drawImage(shmyak[cadr], x, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	public static void actionShmyak(Graphics g) {
		for (int i = 0; i < number; i++)
			drawShmyak(g, X[i], Y[i], cadr[i]);
	}

	public static void makeShmyak(int x, int y) {
		if (number < max_number)
			number++;
		else
			// list full: drop the oldest entry
			for (int i = 0; i < number - 1; i++) {
				X[i] = X[i + 1];
				Y[i] = Y[i + 1];
				cadr[i] = cadr[i + 1];
			}
		// The new mark always goes into the last slot, which is either freshly added or was freed
		// by the shift.
		X[number - 1] = x;
		Y[number - 1] = y;
		cadr[number - 1] = Guys.rand(5);
	}
}
