/*
 * Tracks the player's upward-flying shots in parallel static arrays, recomputes their height from
 * elapsed time, tests each shot against enemies, the boss and bombs, and draws the ones that
 * survive. makeBullet appends a shot, actionBullets runs every frame, and destroyBullet compacts
 * the arrays. X and time share indexes below number, so they must always change together.
 * viewBullets separately draws the ammo gauge from BULLETS.
 */
import javax.microedition.lcdui.Graphics;

public class MyBullet {

	public static int number = 0;
	/**
	 * Launch time in milliseconds for each shot; the height is derived from it every frame rather
	 * than stored.
	 */
	public static long[] time = new long[40];
	public static int[] X = new int[40];
	public static int BULLETS;
	
	public static void actionBullets(Graphics g) {
		int Y = 0;
		bullets:
		for (int i = 0; i < number; i++) {
			// Height rises linearly from the launch line at Game.H minus the klint sprite height;
			// for example, a speed of 300 and 500 ms elapsed puts the shot 150 pixels above that
			// line.
			Y = -(int) (Data.SPEED_BULLET_MY[Game.LEV]
					* (System.currentTimeMillis() - time[i]) / 1000l)
					+ Game.H - Klint.klint[0].getHeight();
			for (int j = 0; j < Guys.num_of_guys; j++) {
				// если не убита
				if (Guys.state[j] != Data.STATE_DYING_L
						&& Guys.state[j] != Data.STATE_DYING_R
						&& Guys.state[j] != Data.STATE_NON) {
					// если не приближается к выходу - для зомби
					if (Guys.Y[j] >= Guys.Y_down) {

					} else {
						// точное попадание в зомби
						if (X[i] > Guys.X[j]
								- (Guys.zombie_moving_l[0].getWidth() >> 1)
								&& X[i] < Guys.X[j]
										+ (Guys.zombie_moving_l[0].getWidth() >> 1)
								&& Y > Guys.Y[j]
										- Guys.zombie_moving_l[0].getHeight()
								&& Y < Guys.Y[j]
										- Guys.zombie_moving_l[0].getHeight()
										/ 2) {

							// если из гранаты
							if (Guys.kind[j] == Guys.acid) {
								Dynamite.granade_x = Guys.X[j];
								Dynamite.granade_y = Guys.Y[j];
								Dynamite.ex_begin = System.currentTimeMillis();
								Snd.playVibra();
								Guys.killAll();
							} else {
								if (Guys.state[j] == Data.STATE_MOVING_L) {
									Guys.time[j] = System.currentTimeMillis();
									Guys.state[j] = Data.STATE_DYING_L;
								} else if (Guys.state[j] == Data.STATE_MOVING_R) {
									Guys.time[j] = System.currentTimeMillis();
									Guys.state[j] = Data.STATE_DYING_R;
								}
								// Reward scales with how far down the target has come: with 100
								// points and Y at half of Y_down, 50 is paid.
								if (Guys.kind[j] == Guys.zombie)
									Coin.GOLD += (int) ((Data.POINTS_ZOMBIE[Game.LEV] * Guys.Y[j]) / Guys.Y_down);
								else if (Guys.kind[j] == Guys.dog)
									Coin.GOLD += (int) ((Data.POINTS_DOG[Game.LEV] * Guys.Y[j]) / Guys.Y_down);
							}
							// The post-decrement removes this shot and makes the loop revisit
							// index i, which now holds the next shot after the shift.
							destroyBullet(i--);
							continue bullets;
						}
					}
				}
			}

			// попадание в босса
			if (X[i] > Guys.X_boss - Guys.boss_moving[0].getWidth() * 3 / 10
					&& X[i] < Guys.X_boss + Guys.boss_moving[0].getWidth() * 3
							/ 10
					&& Y > Guys.YY_boss - Guys.boss_moving[0].getHeight()
					&& Y < Guys.YY_boss - Guys.boss_moving[0].getHeight() / 2
					&& Guys.KILLED == Data.NUM_OF_GUYS[Game.LEV]) {
				// This is reached only once KILLED equals the level's guy count; the box spans 30%
				// of the sprite width either side of X_boss and the upper half of its height.
				Guys.HP_boss -= Data.DAMAGE_MY[Game.LEV];
				if (Guys.HP_boss <= 0 && Guys.state_boss != Data.STATE_DYING_L
						&& Guys.state_boss != Data.STATE_DYING_R) {
					Guys.time_boss = System.currentTimeMillis();
					Guys.state_boss = Data.STATE_DYING_L;
				}
				destroyBullet(i--);
				continue;
			}

			// попадание в бомбу
			for (int j = 0; j < Granade.number; j++) {
				// A bomb hit detonates at the bomb's position and clears every bomb, but the shot
				// is not removed, so it still flies on and is drawn below.
				if (X[i] >= Granade.XX[j]
						- (Granade.granade[0].getWidth() >> 1)
						&& X[i] <= Granade.XX[j]
								+ (Granade.granade[0].getWidth() >> 1)
						&& Y >= Granade.YY[j] - Granade.granade[0].getHeight()
						&& Y <= Granade.YY[j]) {

					Dynamite.granade_x = Granade.XX[j];
					Dynamite.granade_y = Granade.YY[j];
					Dynamite.ex_begin = System.currentTimeMillis();
					Snd.playVibra();
					Guys.killAll();
					Granade.number = 0;
					break;
				}
			}

			// Shots that pass the top edge are removed instead of drawn.
			if (Y <= 0)
				destroyBullet(i--);
			else
				drawBullet(g, X[i], Y);
		}
	}

	public static void makeBullet(int x, int y) {
		number++;
		X[number - 1] = x;
		time[number - 1] = System.currentTimeMillis();
	}

	public static void destroyBullet(int i) {
		// Shifts later entries down one slot to keep the order of the remaining shots.
		for (int k = i; k < number - 1; k++) {
			X[k] = X[k + 1];
			time[k] = time[k + 1];
		}
		number--;
	}

	public static void drawBullet(Graphics g, int x, int y) {
		int cadr = 0;
		g.setClip(x - (Bullet.bullet[cadr].getWidth() >> 1), y
				- (Bullet.bullet[cadr].getHeight() >> 1),
				Bullet.bullet[cadr].getWidth(),
				Bullet.bullet[cadr].getHeight());
		g.drawImage(Bullet.bullet[cadr], x, y, Graphics.HCENTER
				| Graphics.VCENTER);
	}
	
	public static void viewBullets(Graphics g) {
		// Each bullet in the gauge is a 4-pixel-tall row, so the 48-pixel box shows at most 12.
		g.setClip(0, 0, 7, 48);
		g.setColor(0);
		g.fillRect(0, 0, 7, 48);
		g.setColor(0x888888);
		for (int i = 0; i < BULLETS; i++) {
			g.fillRect(0, 4 * i, 4, 3);
			g.fillRect(4, 4 * i + 1, 2, 1);
		}
	}
}
