/*
 * Runs the walking figures of each level and the boss that follows them. load() fills four-frame
 * sprite sets and then builds the per-layout position tables. Each frame, actionGuys spawns
 * figures and advances every live slot through actionGuy's state machine until KILLED reaches the
 * level quota, then brings in the boss and drives it through actionBoss. Figures live in parallel
 * static arrays of nine slots, of which the first num_of_guys are in use, and destroyGuy keeps
 * them packed. Motion is always computed from the time elapsed since time[i] or time_boss, times a
 * per-level speed, added to the origin X0/Y0 or XX_boss of the current segment.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Guys {
	/**
	 * Each array holds four animation frames, picked by a frame index cadr from 0 to 3; dog and
	 * boss have one set that is used for both directions.
	 */
	public static Image[] zombie_moving_r, zombie_moving_l;
	public static Image[] zombie_shooting_r, zombie_shooting_l;
	public static Image[] zombie_dying_r, zombie_dying_l;
	public static Image[] acid_moving_r, acid_moving_l;
	public static Image[] acid_dying_r, acid_dying_l;
	public static Image[] dog_moving, dog_shooting, dog_dying;
	public static Image[] boss_moving, boss_shooting, boss_dying;

	/**
	 * Anchors the image at its bottom centre, so X1 is the horizontal middle and Y1 the bottom
	 * edge. A 40x60 image at (100,200) gets the clip (80,140,40,60) and is drawn from (80,140).
	 * The clip stays narrowed after return, so later drawing must reset it.
	 */
	public static void viewImg(Graphics g, Image img, int X1, int Y1) {
		g.setClip(
			X1 - (img.getWidth() >> 1),
			Y1 - (img.getHeight()),
			img.getWidth(), img.getHeight());
		g.drawImage(img,
			X1 - (img.getWidth() >> 1),
			Y1 - (img.getHeight()),
			Graphics.LEFT
				| Graphics.TOP);
	}

	/**
	 * Allocates every frame array before loading, so the arrays exist even if loading stops.
	 * Frames 1 to 4 of each set are read from numbered resource files into slots 0 to 3.
	 */
	public static void load() {
		zombie_moving_r = new Image[4];
		zombie_moving_l = new Image[4];
		zombie_shooting_r = new Image[4];
		zombie_shooting_l = new Image[4];
		zombie_dying_r = new Image[4];
		zombie_dying_l = new Image[4];

        acid_moving_r = new Image[4];
        acid_moving_l = new Image[4];
        acid_dying_r = new Image[4];
        acid_dying_l = new Image[4];

		dog_moving = new Image[4];
		dog_shooting = new Image[4];
		dog_dying = new Image[4];

		boss_moving = new Image[4];
		boss_shooting = new Image[4];
		boss_dying = new Image[4];

		int i = 0;
		// One try wraps the whole loop, so the first failing createImage prints its stack trace
		// and leaves that slot and every later one null.
		try {
			for (i = 0; i < 4; i++) {
				zombie_moving_l[i] = Image.createImage(
					"/zombie_walk_L_" + (i + 1) + ".png");
				zombie_moving_r[i] = Image.createImage(
					"/zombie_walk_R_" + (i + 1) + ".png");
				zombie_shooting_l[i] = Image.createImage(
					"/zombie_shoot_L_" + (i + 1) + ".png");
				zombie_shooting_r[i] = Image.createImage(
					"/zombie_shoot_R_" + (i + 1) + ".png");
				zombie_dying_l[i] = Image.createImage(
					"/zombie_dead_L_" + (i + 1) + ".png");
				zombie_dying_r[i] = Image.createImage(
					"/zombie_dead_" + (i + 1) + ".png");

				boss_dying[i] = Image.createImage(
					"/boss_dead_" + (i + 1) + ".png");
				boss_moving[i] = Image.createImage(
					"/boss_walk_" + (i + 1) + ".png");
				boss_shooting[i] = Image.createImage(
					"/boss_shoot_" + (i + 1) + ".png");

				dog_moving[i] = Image.createImage(
					"/dog_walk_" + (i + 1) + ".png");
				dog_shooting[i] = Image.createImage(
					"/dog_shoot_" + (i + 1) + ".png");
				dog_dying[i] = Image.createImage(
					"/dog_die_" + (i + 1) + ".png");

				acid_moving_r[i] = Image.createImage(
					"/zombie_acid_L_" + (i + 1) + ".png");
				acid_moving_l[i] = Image.createImage(
					"/zombie_acid_" + (i + 1) + ".png");
				acid_dying_l[i] = Image.createImage(
					"/zombie_acid_dead_L_" + (i + 1) + ".png");
				acid_dying_r[i] = Image.createImage(
					"/zombie_acid_dead_" + (i + 1) + ".png");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs whether or not every image loaded.
		loadPositions();
	}

	/**
	 * Layout tables: each has one row per layout, selected by Game.LEV % 3. Spawn places 0 to 4
	 * index XY, and YY is read with position_boss / 5.
	 */
	public static int[][] XX, YY, XY;

	/**
	 * XY is built from Game.H and Game.W as they stand when this runs. With H = 320, places 0 and
	 * 4 get 200 (H*5/8) and places 1 and 3 get 100 (H*5/16), used as the bottom Y of figures
	 * walking in from the sides. Entry 2 is W/2, used as the X of a figure dropping in from the
	 * top.
	 */
	public static void loadPositions() {
		XX = new int[][] {
			new int[] { -20, 26, 120, 198, 260,
						-20, 47, 120, 195, 260,
						-20, 49, 93, 200, 260 },
			new int[] { -20, 50, 108, 202, 260,
						-20, 63, 131, 204, 260,
						-20, 31, 116, 203, 260 },
			new int[] { -20, 40, 118, 211, 260,
						-20, 40, 118, 211, 260,
						-20, 53, 123, 201, 260 } };

		YY = new int[][] {
			new int[] { 112, 181, 226 },
			new int[] { 108, 178, 246 },
			new int[] { 114, 190, 260 } 
		};
		
		XY = new int[][] {
			new int[] { Game.H * 5 / 8, Game.H * 5 / 16, Game.W / 2, Game.H * 5 / 16, Game.H * 5 / 8 },
			new int[] { Game.H * 5 / 8, Game.H * 5 / 16, Game.W / 2, Game.H * 5 / 16, Game.H * 5 / 8 },
			new int[] { Game.H * 5 / 8, Game.H * 5 / 16, Game.W / 2, Game.H * 5 / 16, Game.H * 5 / 8 }
		};
	}

	/**
	 * Codes stored in kind[]. makeNewGuy picks acid with 1 chance in 10, dog with 2 in 10 and
	 * zombie otherwise.
	 */
	public static final int zombie = 0;
	public static final int acid = 1;
	public static final int dog = 2;

	/**
	 * Pixels of travel per animation frame in the moving states, so the frame index is distance /
	 * 10 % 4.
	 */
	public static final int pix_cadr_zombie = 10;
	public static final int pix_cadr_acid = 10;
	public static final int pix_cadr_dog = 10;

	/**
	 * Matches the 15 entries in each row of XX.
	 */
	public static final short num_of_places = 15;
	/**
	 * Slots 0 to num_of_guys-1 of the arrays below are live. Every array has 9 entries, so
	 * Data.NUM_ON_DISP must not exceed 9.
	 */
	public static short num_of_guys = 0;
	public static short[] state = new short[9];
	public static long[] time = new long[9];
	public static int[] position = new int[9];
	public static int[] X = new int[9];
	public static int[] Y = new int[9];
	/**
	 * X0/Y0 are the origin of the current movement segment. The position is this origin plus the
	 * distance covered since time[i].
	 */
	public static int[] X0 = new int[9];
	public static int[] Y0 = new int[9];
	/**
	 * Walking limits. At the left and right edges a figure turns around. Reaching Y_down makes it
	 * attack or explode. With H = 320, Y_down is 288.
	 */
	public static int X_left = 30;
	public static int X_right = Game.W - 30;
	public static int Y_up = 50;
	public static int Y_down = (Game.H * 9) / 10;
	/**
	 * Boss state. time_boss marks the start of the current segment, XX_boss is that segment's
	 * starting X and YY_boss is the bottom Y of the boss sprite.
	 */
	public static short state_boss;
	public static long time_boss;
	/**
	 * actionGuys sets this to 0 (left entry) or 1 (right entry). setNextStateBoss and shotingBoss
	 * read it as a place number through % 5 and / 5.
	 */
	public static int position_boss;
	public static int X_boss, XX_boss, YY_boss;
	public static int kind_boss;
	/**
	 * viewBossHP scales the bar by HP_boss over Data.HP_BOSS for the level.
	 */
	public static int HP_boss = 100;
	public static boolean shoting_boss = false;
	public static boolean exist_boss = false;
	public static long shoting_boss_time;
	/**
	 * Shared by the boss shooting in actionBoss and shotingBoss. It counts shots fired in the
	 * current shooting window and is reset when the window ends.
	 */
	public static int shoting_boss_num_of_bullets = 0;
	public static int[] kind = new int[9];

	/**
	 * Called once per frame. Until KILLED reaches the level quota it spawns and updates the
	 * figures. After that it finishes off the remaining figures and runs the boss.
	 */
	public static void actionGuys(Graphics g) {

		if (KILLED < Data.NUM_OF_GUYS[Game.LEV]) {
			makeNewGuy();
			// actionGuy returns true only after it has removed slot i, which shifts the next
			// figure into i. The i-- makes the loop visit that slot again instead of skipping it.
			for (int i = 0; i < num_of_guys; i++)
				if (actionGuy(g, i))
					i--;

			// On the frame where the last needed kill lands, the boss is put into its entering
			// state ahead of being created.
			if (KILLED == Data.NUM_OF_GUYS[Game.LEV])
				state_boss = Data.STATE_NON;
		} else {
			// Figures already on screen when the quota is reached keep running alongside the boss.
			if (num_of_guys > 0)
				for (int i = 0; i < num_of_guys; i++)
					if (actionGuy(g, i))
						i--;

			// The first frame after the quota only sets the boss up and does not draw it. Later
			// frames call actionBoss.
			if (exist_boss) {
				actionBoss(g);
			} else {
				// The boss enters from a random side, starting half its width off-screen. With a
				// 64-pixel-wide sprite it starts at X = -32 on the left or W + 32 on the right.
				// Its bottom Y is the H*5/16 entry of XY.
				position_boss = rand(2);
				if (position_boss == 0) {
					XX_boss = -boss_moving[0].getWidth() / 2;
					X_boss = -boss_moving[0].getWidth() / 2;
					YY_boss = XY[Game.LEV % 3][1];
				} else {
					XX_boss = Game.W + boss_moving[0].getWidth() / 2;
					X_boss = Game.W + boss_moving[0].getWidth() / 2;
					YY_boss = XY[Game.LEV % 3][3];
				}
				time_boss = System.currentTimeMillis();
				exist_boss = true;
			}
		}
	}

	/**
	 * Boss state machine. Distance is elapsed ms * speed / 1000 since time_boss, and the walk
	 * frame changes every 300 ms. The HP bar is drawn after every state.
	 */
	public static void actionBoss(Graphics g) {
		int cadr = 0;
		int x = 0, y = 0;
		switch (state_boss) {
		// Walks left from XX_boss for a segment of 70 pixels. At 40 px/s starting from 150 that
		// takes 1750 ms and ends at X = 80.
		case Data.STATE_MOVING_L:// moving left
			g.setClip(0, 0, Game.W, Game.H);
			x = (int) ((System.currentTimeMillis() - time_boss)
					* Data.SPEED_GUYS_MOVING_x[Game.LEV] / 1000);
			if (x < (70)) {
				cadr = (int) ((System.currentTimeMillis() - time_boss) / 300) % 4;
				// Moves only while X_boss stays at or right of X_left. Once x passes XX_boss -
				// X_left, the boss stays where it was last set and turns right with a fresh
				// segment.
				if (x <= -X_left + XX_boss)
					X_boss = XX_boss - x;
				else {
					XX_boss = X_boss;
					time_boss = System.currentTimeMillis();
					g.drawImage(boss_moving[cadr], X_boss, YY_boss,
							Graphics.BOTTOM | Graphics.HCENTER);

					state_boss = Data.STATE_MOVING_R;
				}
				g.drawImage(boss_moving[cadr], X_boss, YY_boss, Graphics.BOTTOM
						| Graphics.HCENTER);
			} else {
				XX_boss = X_boss;
				time_boss = System.currentTimeMillis();
				g.drawImage(boss_moving[cadr], X_boss, YY_boss, Graphics.BOTTOM
						| Graphics.HCENTER);
				// At the end of a segment the boss goes right, left or (half the time) stands and
				// shoots, starting from its current X.
				int chose = rand(4);
				if (chose == 0) {
					state_boss = Data.STATE_MOVING_R;
				} else if (chose == 1)
					state_boss = Data.STATE_MOVING_L;
				else if (chose == 2 || chose == 3)
					state_boss = Data.STATE_STANDING;
			}
			break;
		// Mirror of the left walk, but the segment is W/3 pixels long (80 on a 240-wide screen)
		// and the limit is X_right.
		case Data.STATE_MOVING_R:// moving right
			g.setClip(0, 0, Game.W, Game.H);
			x = (int) ((System.currentTimeMillis() - time_boss)
					* Data.SPEED_GUYS_MOVING_x[Game.LEV] / 1000);
			if (x < (Game.W / 3)) {
				cadr = (int) ((System.currentTimeMillis() - time_boss) / 300) % 4;
				if (x <= X_right - XX_boss)
					X_boss = XX_boss + x;
				else {
					XX_boss = X_boss;
					time_boss = System.currentTimeMillis();
					g.drawImage(boss_moving[cadr], X_boss, YY_boss, Graphics.BOTTOM
							| Graphics.HCENTER);
					state_boss = Data.STATE_MOVING_L;
				}
				g.drawImage(boss_moving[cadr], X_boss, YY_boss, Graphics.BOTTOM
						| Graphics.HCENTER);
			} else {
				XX_boss = X_boss;
				time_boss = System.currentTimeMillis();
				g.drawImage(boss_moving[cadr], X_boss, YY_boss, Graphics.BOTTOM
						| Graphics.HCENTER);
				int chose = rand(4);
				if (chose == 0) {
					state_boss = Data.STATE_MOVING_R;
				} else if (chose == 1)
					state_boss = Data.STATE_MOVING_L;
				else if (chose == 2 || chose == 3)
					state_boss = Data.STATE_STANDING;
			}
			break;

		// Entering: the X is recomputed from elapsed time only, as x - 24 from the left or W - x +
		// 24 from the right, replacing the off-screen start set in actionGuys. At 40 px/s from the
		// left it is at 16 after 1000 ms and passes X_left = 30 at 1350 ms. On the next frame it
		// begins walking back the other way.
		case Data.STATE_NON:// entering
			if (position_boss == 0) {
				if (X_boss < X_left) {
					cadr = (int) ((System.currentTimeMillis() - time_boss) / 300) % 4;
					x = (int) ((System.currentTimeMillis() - time_boss)
							* Data.SPEED_GUYS_MOVING_x[Game.LEV] / 1000);
					X_boss = x - 24;
					g.drawImage(boss_moving[cadr], X_boss, YY_boss, Graphics.BOTTOM
							| Graphics.HCENTER);
				} else {
					// In this branch cadr is still 0, so the first frame is drawn.
					g.drawImage(boss_moving[cadr], X_boss, YY_boss, Graphics.BOTTOM
							| Graphics.HCENTER);
					XX_boss = X_boss;
					time_boss = System.currentTimeMillis();
					state_boss = Data.STATE_MOVING_R;
				}
			} else if (position_boss == 1) {
				if (X_boss > X_right) {
					cadr = (int) ((System.currentTimeMillis() - time_boss) / 300) % 4;
					x = (int) ((System.currentTimeMillis() - time_boss)
							* Data.SPEED_GUYS_MOVING_x[Game.LEV] / 1000);
					X_boss = Game.W - x + 24;
					g.drawImage(boss_moving[cadr], X_boss, YY_boss, Graphics.BOTTOM
							| Graphics.HCENTER);
				} else {
					g.drawImage(boss_moving[cadr], X_boss, YY_boss, Graphics.BOTTOM
							| Graphics.HCENTER);
					XX_boss = X_boss;
					time_boss = System.currentTimeMillis();
					state_boss = Data.STATE_MOVING_L;
				}
			}
			break;

		// Shoots in place for Data.TIME_SHOTING_BOSS ms, with a shooting frame every 300 ms.
		case Data.STATE_STANDING:// shooting
			g.setClip(0, 0, Game.W, Game.H);

			// Shot n+1 fires once elapsed * N / (n+1) exceeds T, that is after (n+1) * T / N ms.
			// With T = 3000 and N = 3, shots fire after 1000 and 2000 ms, and the third would need
			// more than 3000 ms, so N - 1 shots fit the window. At most one shot is made per
			// frame.
			if (System.currentTimeMillis() - time_boss < Data.TIME_SHOTING_BOSS[Game.LEV]) {
				cadr = (int) ((System.currentTimeMillis() - time_boss) / 300) % 4;
				g.drawImage(boss_shooting[cadr], X_boss, YY_boss, Graphics.BOTTOM
						| Graphics.HCENTER);

				// time for the next shot
				if (((System.currentTimeMillis() - time_boss)
						* Data.NUM_SHOTING_BOSS[Game.LEV] / (shoting_boss_num_of_bullets + 1)) > (Data.TIME_SHOTING_BOSS[Game.LEV]))
				{
					// The flame starts at the boss's X, half a sprite height above its feet, and
					// receives Klint.KlintPos and Game.H.
					InFlamesBoss
							.makeFlame(X_boss, YY_boss
									- (boss_shooting[0].getHeight() / 2),
									Klint.KlintPos, Game.H);
					shoting_boss_num_of_bullets++;
				}
			} else {
				// When the window closes the shot counter is cleared and a new segment begins in a
				// random direction, with equal odds each way.
				XX_boss = X_boss;
				shoting_boss_num_of_bullets = 0;
				time_boss = System.currentTimeMillis();
				g.drawImage(boss_shooting[cadr], X_boss, YY_boss, Graphics.BOTTOM
						| Graphics.HCENTER);
				int chose = rand(2);
				if (chose == 0)
					state_boss = Data.STATE_MOVING_R;
				else if (chose == 1)
					state_boss = Data.STATE_MOVING_L;
			}
			break;

		// The dying frame is elapsed * 4 / TIME_DYING, which stays within 0 to 3 while elapsed <
		// TIME_DYING. With 800 ms, 500 ms elapsed shows frame 2.
		case Data.STATE_DYING_L:// dying
			if (System.currentTimeMillis() - time_boss < Data.TIME_DYING[Game.LEV]) {
				g.drawImage(
						boss_dying[(int) ((System.currentTimeMillis() - time_boss)
								* 4 / Data.TIME_DYING[Game.LEV])],
						X_boss, YY_boss, Graphics.BOTTOM | Graphics.HCENTER);
			} else 
			{
				// When the animation ends the level is marked complete and its duration is
				// recorded. The whole seconds are added to the game total, exist_boss is cleared
				// so a later level can create a boss again, and the next level's text and
				// background are loaded.
				Game.STAGE = Data.LEVEL_COMPLETED;
				Game.time_lev = System.currentTimeMillis() - Game.start_time;
				Game.time_game += (Game.time_lev / 1000);
				exist_boss = false;
				Game.loatBriefText();
				Game.loadBckg();
			}
			break;
		}// switch(state)

		viewBossHP(g);
	}
	/**
	 * Draws the boss's HP bar across the top of its sprite. A black rectangle one pixel larger on
	 * each side sits behind a 2-pixel coloured bar whose width is sprite width * HP_boss /
	 * Data.HP_BOSS.
	 */
	public static void viewBossHP(Graphics g)
	{
		g.setClip(0, 0, Game.W, Game.H);
		g.setColor(0);
		g.fillRect(X_boss - boss_moving[0].getWidth() / 2 - 1, 
				YY_boss - boss_moving[0].getHeight() + 2, 
				(boss_moving[0].getWidth() * HP_boss)
				/ Data.HP_BOSS[Game.LEV] + 2, 4);
		// Above 60 % of full HP the bar is green, above 30 % it is yellow, otherwise red. With a
		// maximum of 100 and HP 45 it is yellow, and on a 64-pixel sprite it is 64*45/100 = 28
		// pixels wide.
		if (HP_boss > ((60 * Data.HP_BOSS[Game.LEV]) / 100))
			g.setColor(0x00ff00);
		else if (HP_boss <= ((60 * Data.HP_BOSS[Game.LEV]) / 100)
				&& HP_boss > ((30 * Data.HP_BOSS[Game.LEV]) / 100))
			g.setColor(0xffff00);
		else
			g.setColor(0xff0000);
		g.fillRect(X_boss - boss_moving[0].getWidth() / 2,
				YY_boss - boss_moving[0].getHeight() + 3,
				(boss_moving[0].getWidth() * HP_boss)
						/ Data.HP_BOSS[Game.LEV], 2);

	}
	/**
	 * Starts a new boss segment. Half the time the boss stands. Otherwise it steps one place,
	 * where place % 5 == 3 forces left, place % 5 == 1 forces right, and other places pick at
	 * random. position_boss moves by one in the chosen direction.
	 */
	public static void setNextStateBoss() {
		time_boss = System.currentTimeMillis();
		int a;
		int chose = rand(2);
		switch (chose) {
		case 0:
			state_boss = Data.STATE_STANDING;
			break;
		case 1:
			if (position_boss % 5 == 3) {
				state_boss = Data.STATE_MOVING_L;
				position_boss--;
			} else if (position_boss % 5 == 1) {
				state_boss = Data.STATE_MOVING_R;
				position_boss++;
			} else {
				a = rand(2);
				if (a == 0) {
					state_boss = Data.STATE_MOVING_R;
					position_boss++;
				} else {
					state_boss = Data.STATE_MOVING_L;
					position_boss--;
				}
			}
			break;
		}
	}

	/**
	 * Alternates windows of Data.TIME_SHOTING_BOSS ms: one window firing, the next idle, timed
	 * from shoting_boss_time. Nothing happens while the boss is dying.
	 */
	public static void shotingBoss(Graphics g) {
		if (state_boss == Data.STATE_DYING_L || state_boss == Data.STATE_DYING_R)
			return;

		if (shoting_boss) {
			if (System.currentTimeMillis() - shoting_boss_time < Data.TIME_SHOTING_BOSS[Game.LEV]) 
			{
				// time for the next shot
				if ((System.currentTimeMillis() - shoting_boss_time)
						* Data.NUM_SHOTING_BOSS[Game.LEV]
						/ (shoting_boss_num_of_bullets + 1) > (Data.TIME_SHOTING_BOSS[Game.LEV]))
				{
					// kind_boss 1 fires a Bullet and 0 a flame, from the boss's X at the YY height
					// of row position_boss / 5, raised by half a shooting sprite.
					if (kind_boss == 1)
						Bullet.makeBullet(X_boss, YY[Game.LEV % 3][position_boss/5]
										- (boss_shooting[0].getHeight() / 2),
								Klint.KlintPos, Game.H);
					else if (kind_boss == 0)
						InFlames.makeFlame(X_boss, YY[Game.LEV % 3][position_boss/5]
								- (boss_shooting[0].getHeight() / 2),
								Klint.KlintPos, Game.H);
					shoting_boss_num_of_bullets++;
				}
			} else {
				// Ends the firing window. The time is restamped so the idle window lasts a full T
				// before firing resumes.
				shoting_boss = false;
				shoting_boss_num_of_bullets = 0;
				shoting_boss_time = System.currentTimeMillis();
			}
		} else {
			if ((System.currentTimeMillis() - shoting_boss_time >= Data.TIME_SHOTING_BOSS[Game.LEV])) {
				shoting_boss = true;
				shoting_boss_time = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Advances and draws slot guy for this frame. Returns true only when the slot was removed, and
	 * the caller then revisits the same index.
	 */
	public static boolean actionGuy(Graphics g, int guy) {
		int cadr = 0;
		int x = 0, y = 0;
		boolean painted = false;
		g.setClip(0, 0, Game.W, Game.H);
		switch (state[guy]) {
		case Data.STATE_MOVING_L:// moving left
			g.setClip(0, 0, Game.W, Game.H);
			// Dogs cover twice the distance per millisecond on both axes.
			if (kind[guy] == dog) {
				x = (int) ((System.currentTimeMillis() - time[guy])
						* 2 * Data.SPEED_GUYS_MOVING_x[Game.LEV] / 1000);
				y = (int) ((System.currentTimeMillis() - time[guy])
						* 2 * Data.SPEED_GUYS_MOVING_y[Game.LEV] / 1000);
			} else {
				x = (int) ((System.currentTimeMillis() - time[guy])
						* Data.SPEED_GUYS_MOVING_x[Game.LEV] / 1000);
				y = (int) ((System.currentTimeMillis() - time[guy])
						* Data.SPEED_GUYS_MOVING_y[Game.LEV] / 1000);
			}

			if (kind[guy] == zombie) {

                // Walk frame from the distance covered. If Bullet.sqrt gives 50 for x = 30, y =
                // 40, the frame is 50 / 10 % 4 = 1.
                cadr = Bullet.sqrt(x * x + y * y) / pix_cadr_zombie % 4;
			} else if (kind[guy] == acid) {
				cadr = Bullet.sqrt(x * x + y * y) / pix_cadr_acid % 4;
			} else {
				cadr = Bullet.sqrt(x * x + y * y) / pix_cadr_dog % 4;
			}

			// A segment lasts while the horizontal distance is under 50 pixels. After that a new
			// segment starts from the current spot in a random direction.
			if (x < 50)// moving
			{
				// In this left-walking branch the frame is taken from time instead (one every 300
				// ms), replacing the distance-based value.
				cadr = (int) ((System.currentTimeMillis() - time[guy]) / 300) % 4;
				// Walks left while the figure stays at or right of X_left. Otherwise it is clamped
				// to X_left and turns right, and y is zeroed so the descent check below leaves Y
				// at its new origin this frame.
				if (x <= -X_left + X0[guy])
					X[guy] = X0[guy] - x;
				else {
					X[guy] = X_left;
					time[guy] = System.currentTimeMillis();
					X0[guy] = X[guy];
					Y0[guy] = Y[guy];
					state[guy] = Data.STATE_MOVING_R;
					y = 0;
				}
				// Descends from Y0 until Y_down. At Y_down the figure stays clamped, and the
				// checks below run again on every frame.
				if (y <= Y_down - Y0[guy])
					Y[guy] = Y0[guy] + y;
				else {
					Y[guy] = Y_down;
					// An acid figure at the bottom sets the blast point and time in Dynamite,
					// vibrates and damages the player. killAll then switches every moving or
					// shooting figure to dying, including this one.
					if (kind[guy] == acid) {
						Dynamite.granade_x = X[guy];
						Dynamite.granade_y = Y[guy];
						Dynamite.ex_begin = System.currentTimeMillis();
						Snd.playVibra();
						killAll();
						Klint.HP -= Data.DAMAGE_GRANADE[Game.LEV];
					} else if (X[guy] < Klint.KlintPos
							- Klint.klint[0].getWidth() / 2) {
						time[guy] = System.currentTimeMillis();
						X0[guy] = X[guy];
						Y0[guy] = Y[guy];
						state[guy] = Data.STATE_MOVING_R;
					} else if (X[guy] < Klint.KlintPos + Klint.klint[0].getWidth()
							/ 2) {
						time[guy] = System.currentTimeMillis();
						X0[guy] = X[guy];
						Y0[guy] = Y[guy];
						state[guy] = Data.STATE_SHOTING_L;
						if (kind[guy] == zombie)
							Klint.HP -= Data.DAMAGE_ZOMBIE[Game.LEV];
						else if (kind[guy] == Guys.dog)
							Klint.HP -= Data.DAMAGE_DOG[Game.LEV];
					}
				}
			} else// changing state
			{
				// New segment from the current point, with equal odds of left or right.
				X0[guy] = X[guy];
				Y0[guy] = Y[guy];
				int chose = rand(2);
				time[guy] = System.currentTimeMillis();
				if (chose == 0)
					state[guy] = Data.STATE_MOVING_L;
				else
					state[guy] = Data.STATE_MOVING_R;
			}

			if (kind[guy] == zombie) {
				g.drawImage(zombie_moving_l[cadr], X[guy], Y[guy], Graphics.BOTTOM
						| Graphics.HCENTER);
			} else if (kind[guy] == acid) {
				g.drawImage(acid_moving_l[cadr], X[guy], Y[guy], Graphics.BOTTOM
						| Graphics.HCENTER);
			} else if (kind[guy] == dog) {
				g.drawImage(dog_moving[cadr], X[guy], Y[guy], Graphics.BOTTOM
						| Graphics.HCENTER);
			}
			painted = true;
			break;// case Data.STATE_MOVING_L: moving left

		// Mirror of the left walk, with X_right as the limit. Here the frame stays distance-based.
		case Data.STATE_MOVING_R:// moving right
			if (kind[guy] == dog) {
				x = (int) ((System.currentTimeMillis() - time[guy])
						* 2 * Data.SPEED_GUYS_MOVING_x[Game.LEV] / 1000);
				y = (int) ((System.currentTimeMillis() - time[guy])
						* 2 * Data.SPEED_GUYS_MOVING_y[Game.LEV] / 1000);
			} else {
				x = (int) ((System.currentTimeMillis() - time[guy])
						* Data.SPEED_GUYS_MOVING_x[Game.LEV] / 1000);
				y = (int) ((System.currentTimeMillis() - time[guy])
						* Data.SPEED_GUYS_MOVING_y[Game.LEV] / 1000);
			}

			if (kind[guy] == zombie) {
                cadr = Bullet.sqrt(x * x + y * y) / pix_cadr_zombie % 4;
			} else if (kind[guy] == acid) {
				cadr = Bullet.sqrt(x * x + y * y) / pix_cadr_acid % 4;
			} else {
				cadr = Bullet.sqrt(x * x + y * y) / pix_cadr_dog % 4;
			}

			if (x < 50)// moving
			{
				if (x <= X_right - X0[guy])
					X[guy] = X0[guy] + x;
				else {
					X[guy] = X_right;
					time[guy] = System.currentTimeMillis();
					X0[guy] = X[guy];
					Y0[guy] = Y[guy];
					state[guy] = Data.STATE_MOVING_L;
					y = 0;
				}
				if (y <= Y_down - Y0[guy])
					Y[guy] = Y0[guy] + y;
				else {
					Y[guy] = Y_down;
					if (kind[guy] == acid) {
						Dynamite.granade_x = X[guy];
						Dynamite.granade_y = Y[guy];
						Dynamite.ex_begin = System.currentTimeMillis();
						Snd.playVibra();
						killAll();
						Klint.HP -= Data.DAMAGE_GRANADE[Game.LEV];
					} else if (X[guy] > Klint.KlintPos + Klint.klint[0].getWidth()
							/ 2) {
						time[guy] = System.currentTimeMillis();
						X0[guy] = X[guy];
						Y0[guy] = Y[guy];
						state[guy] = Data.STATE_MOVING_L;
					} else if (X[guy] > Klint.KlintPos
							- Klint.klint[0].getWidth() / 2) {
						time[guy] = System.currentTimeMillis();
						X0[guy] = X[guy];
						Y0[guy] = Y[guy];
						state[guy] = Data.STATE_SHOTING_R;

						if (kind[guy] == zombie)
							Klint.HP -= Data.DAMAGE_ZOMBIE[Game.LEV];
						else if (kind[guy] == Guys.dog)
							Klint.HP -= Data.DAMAGE_DOG[Game.LEV];
					}

				}
			} else// changing state
			{
				X0[guy] = X[guy];
				Y0[guy] = Y[guy];
				int chose = rand(2);
				time[guy] = System.currentTimeMillis();
				if (chose == 0)
					state[guy] = Data.STATE_MOVING_L;
				else
					state[guy] = Data.STATE_MOVING_R;
			}

			if (kind[guy] == zombie) {
				g.drawImage(zombie_moving_r[cadr], X[guy], Y[guy], Graphics.BOTTOM
						| Graphics.HCENTER);
			} else if (kind[guy] == acid) {
				g.drawImage(acid_moving_r[cadr], X[guy], Y[guy], Graphics.BOTTOM
						| Graphics.HCENTER);
			} else if (kind[guy] == dog) {
				g.drawImage(dog_moving[cadr], X[guy], Y[guy], Graphics.BOTTOM
						| Graphics.HCENTER);
			}
			painted = true;
			break;// case Data.STATE_MOVING_R: moving right

		// Attack animation at 100 ms per frame, lasting 400 ms. Only zombie and dog are ever
		// switched into this state, so only their sprites are drawn.
		case Data.STATE_SHOTING_L:// shooting
			cadr = (int) ((System.currentTimeMillis() - time[guy]) / 100) % 4;

			// After 400 ms the figure moves to dying with a fresh clock. This frame still draws
			// the attack sprite.
			if (System.currentTimeMillis() - time[guy] >= 400) {
				time[guy] = System.currentTimeMillis();
				state[guy] = Data.STATE_DYING_L;
			}

			if (kind[guy] == zombie) {
				g.drawImage(zombie_shooting_l[cadr], X[guy], Y[guy],
						Graphics.BOTTOM | Graphics.HCENTER);
			} else if (kind[guy] == dog) {
				g.drawImage(dog_shooting[cadr], X[guy], Y[guy], Graphics.BOTTOM
						| Graphics.HCENTER);
			}
			painted = true;
			break;

		// Dying frames run elapsed * 4 / TIME_DYING (0 to 3). The dog uses that / 2 + 2, so it
		// shows only frames 2 and 3: with 800 ms and 500 ms elapsed, a zombie shows 2 and a dog 3.
		case Data.STATE_DYING_L:// dying
			if (System.currentTimeMillis() - time[guy] < Data.TIME_DYING[Game.LEV]) {
				if (kind[guy] == zombie) {
					g.drawImage(
							zombie_dying_l[(int) ((System.currentTimeMillis() - time[guy])
									* 4 / Data.TIME_DYING[Game.LEV])],
							X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == acid) {
					g.drawImage(
							acid_dying_l[(int) ((System.currentTimeMillis() - time[guy])
									* 4 / Data.TIME_DYING[Game.LEV])],
							X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == dog) {
					g.drawImage(
							dog_dying[(int) ((System.currentTimeMillis() - time[guy])
									* 4 / Data.TIME_DYING[Game.LEV]) / 2 + 2],
							X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				}
				painted = true;
			} else {
				// When the animation ends the figure leaves a splash and a coin at its spot and
				// its slot is removed. It counts toward the quota, and the early return skips the
				// paint checks for the slot now holding another figure.
				Shmyak.makeShmyak(X[guy], Y[guy]);
				Coin.makeCoin(X[guy], Y[guy]);
				destroyGuy(guy);
				KILLED++;
				return true;
			}
			break;

		case Data.STATE_DYING_R:// dying after shooting on right
			if (System.currentTimeMillis() - time[guy] < Data.TIME_DYING[Game.LEV]) {
				if (kind[guy] == zombie) {
					g.drawImage(
							zombie_dying_r[(int) ((System.currentTimeMillis() - time[guy])
									* 4 / Data.TIME_DYING[Game.LEV])],
							X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == acid) {
					g.drawImage(
							acid_dying_r[((int) ((System.currentTimeMillis() - time[guy])
									* 4 / Data.TIME_DYING[Game.LEV])) % 4],
							X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == dog) {
					g.drawImage(
							dog_dying[(int) ((System.currentTimeMillis() - time[guy])
									* 4 / Data.TIME_DYING[Game.LEV]) / 2 + 2],
							X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				}
				painted = true;
			} else {
				Shmyak.makeShmyak(X[guy], Y[guy]);
				Coin.makeCoin(X[guy], Y[guy]);
				destroyGuy(guy);
				KILLED++;
				return true;
			}
			break;

		// Arriving: places 0 and 1 walk in from the left starting at X0 = -24, with the row's XY
		// value as bottom Y. At 40 px/s, X is 16 after 1000 ms and reaches X_left = 30 at 1350 ms.
		// It is then clamped there and starts walking right.
		case Data.STATE_NON:// arriving
			if (position[guy] == 0 || position[guy] == 1)// left is coming
			{
				if (kind[guy] == dog)
					x = 2 * (int) ((System.currentTimeMillis() - time[guy])
							* Data.SPEED_GUYS_MOVING_x[Game.LEV] / 1000);
				else
					x = (int) ((System.currentTimeMillis() - time[guy])
							* Data.SPEED_GUYS_MOVING_x[Game.LEV] / 1000);
				if (kind[guy] == zombie) {
					cadr = x / 10 % 4;
				} else if (kind[guy] == acid) {
					cadr = x / 10 % 4;
				} else {
					cadr = x / 10 % 4;
				}

				X[guy] = x + X0[guy];
				if (X[guy] < X_left) {
					Y[guy] = XY[Game.LEV % 3][position[guy]];
					if (kind[guy] == zombie) {
						g.drawImage(zombie_moving_r[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					} else if (kind[guy] == acid) {
						g.drawImage(acid_moving_r[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					} else if (kind[guy] == dog) {
						g.drawImage(dog_moving[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					}
					painted = true;
				} else {
					X[guy] = X_left;
					X0[guy] = X[guy];
					Y0[guy] = Y[guy];
					time[guy] = System.currentTimeMillis();
					state[guy] = Data.STATE_MOVING_R;
					if (kind[guy] == zombie) {
						g.drawImage(zombie_moving_r[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					} else if (kind[guy] == acid) {
						g.drawImage(acid_moving_r[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					} else if (kind[guy] == dog) {
						g.drawImage(dog_moving[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					}
					painted = true;
				}
				if (kind[guy] == zombie) {
					g.drawImage(zombie_moving_r[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == acid) {
					g.drawImage(acid_moving_r[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == dog) {
					g.drawImage(dog_moving[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				}
				painted = true;
				break;
			} else if (position[guy] == 3 || position[guy] == 4)// right is
																// coming
			{

				if (kind[guy] == dog)
					x = 2 * (int) ((System.currentTimeMillis() - time[guy])
							* Data.SPEED_GUYS_MOVING_x[Game.LEV] / 1000);
				else
					x = (int) ((System.currentTimeMillis() - time[guy])
							* Data.SPEED_GUYS_MOVING_x[Game.LEV] / 1000);
				if (kind[guy] == zombie) {
					cadr = x / 10 % 4;
				} else if (kind[guy] == acid) {
					cadr = x / 10 % 4;
				} else {
					cadr = x / 10 % 4;
				}
				X[guy] = X0[guy] - x;

				if (X[guy] > X_right) {
					Y[guy] = XY[Game.LEV % 3][position[guy]];
					if (kind[guy] == zombie) {
						g.drawImage(zombie_moving_l[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					} else if (kind[guy] == acid) {
						g.drawImage(acid_moving_l[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					} else if (kind[guy] == dog) {
						g.drawImage(dog_moving[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					}
					painted = true;
				} else {
					X[guy] = X_right;
					X0[guy] = X[guy];
					Y0[guy] = Y[guy];
					time[guy] = System.currentTimeMillis();
					state[guy] = Data.STATE_MOVING_L;

					if (kind[guy] == zombie) {
						g.drawImage(zombie_moving_l[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					} else if (kind[guy] == acid) {
						g.drawImage(acid_moving_l[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					} else if (kind[guy] == dog) {
						g.drawImage(dog_moving[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					}
					painted = true;
				}

				if (kind[guy] == zombie) {
					g.drawImage(zombie_moving_l[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == acid) {
					g.drawImage(acid_moving_l[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == dog) {
					g.drawImage(dog_moving[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				}
				painted = true;
				break;

			}// else if(position[guy] == 4 || position[guy] == 3)
			else if (position[guy] == 2)// UP IS ARRIVING
			{

				if (Y[guy] < Y_up) {
					y = (int) ((System.currentTimeMillis() - time[guy])
							* Data.SPEED_GUYS_MOVING_y[Game.LEV] / 1000);
					if (kind[guy] == zombie) {
						cadr = y / 10 % 4;
					} else if (kind[guy] == acid) {
						cadr = y / 10 % 4;
					} else {
						cadr = y / 10 % 4;
					}
					X[guy] = XY[Game.LEV % 3][position[guy]];
					Y[guy] = y;

					if (kind[guy] == zombie) {
						g.drawImage(zombie_moving_r[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					} else if (kind[guy] == acid) {
						g.drawImage(acid_moving_r[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					} else if (kind[guy] == dog) {
						g.drawImage(dog_moving[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					}
					painted = true;
				} else {
					X0[guy] = X[guy];
					Y0[guy] = Y[guy];
					time[guy] = System.currentTimeMillis();
					int chose = rand(2);
					if (chose == 0)
						state[guy] = Data.STATE_MOVING_L;
					else
						state[guy] = Data.STATE_MOVING_R;
					if (kind[guy] == zombie) {
						g.drawImage(zombie_moving_r[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					} else if (kind[guy] == acid) {
						g.drawImage(acid_moving_r[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					} else if (kind[guy] == dog) {
						g.drawImage(dog_moving[cadr], X[guy], Y[guy],
								Graphics.BOTTOM | Graphics.HCENTER);
					}
					painted = true;
				}
				if (kind[guy] == zombie) {
					g.drawImage(zombie_moving_r[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == acid) {
					g.drawImage(acid_moving_r[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == dog) {
					g.drawImage(dog_moving[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				}
				painted = true;
				break;

			}

			// Reached only for a place outside 0 to 4, which leaves painted false for the fallback
			// below.
			break;

		case Data.STATE_SHOTING_R:// shooting on right
			cadr = (int) ((System.currentTimeMillis() - time[guy]) / 100) % 4;

			if (System.currentTimeMillis() - time[guy] >= 400) {
				time[guy] = System.currentTimeMillis();
				state[guy] = Data.STATE_DYING_R;
			}

			if (kind[guy] == zombie) {
				g.drawImage(zombie_shooting_r[cadr], X[guy], Y[guy],
						Graphics.BOTTOM | Graphics.HCENTER);
			} else if (kind[guy] == dog) {
				g.drawImage(dog_shooting[cadr], X[guy], Y[guy], Graphics.BOTTOM
						| Graphics.HCENTER);
			}
			painted = true;
			break;

		}// switch(state[guy])
		// Fallback drawing for a slot that no case drew, choosing the sprite by state and entry
		// side. Frame indices are wrapped with % 4 to stay inside the four-frame arrays.
		if (!painted) {
			if (state[guy] == Data.STATE_NON
					&& (position[guy] == 0 || position[guy] == 1 || position[guy] == 2)
					|| state[guy] == Data.STATE_MOVING_R) {
				if (kind[guy] == zombie) {
					g.drawImage(zombie_moving_r[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == acid) {
					g.drawImage(acid_moving_r[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == dog) {
					g.drawImage(dog_moving[cadr], X[guy], Y[guy], Graphics.BOTTOM
							| Graphics.HCENTER);
				}
				painted = true;
			} else if (state[guy] == Data.STATE_NON
					&& (position[guy] == 3 || position[guy] == 4)
					|| state[guy] == Data.STATE_MOVING_L) {
				if (kind[guy] == zombie) {
					g.drawImage(zombie_moving_l[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == acid) {
					g.drawImage(acid_moving_l[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == dog) {
					g.drawImage(dog_moving[cadr], X[guy], Y[guy], Graphics.BOTTOM
							| Graphics.HCENTER);
				}
				painted = true;
			} else if (state[guy] == Data.STATE_DYING_L) {
				if (kind[guy] == zombie) {
					g.drawImage(
							zombie_dying_l[((int) ((System.currentTimeMillis() - time[guy])
									* 4 / Data.TIME_DYING[Game.LEV])) % 4],
							X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == acid) {
					g.drawImage(
							zombie_dying_l[((int) ((System.currentTimeMillis() - time[guy])
									* 4 / Data.TIME_DYING[Game.LEV])) % 4],
							X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == dog) {
					g.drawImage(
							dog_dying[(int) ((System.currentTimeMillis() - time[guy])
									* 4 / Data.TIME_DYING[Game.LEV] / 2 + 2) % 4],
							X[guy], Y[guy], Graphics.BOTTOM
									| Graphics.HCENTER);
				}
				painted = true;
			} else if (state[guy] == Data.STATE_DYING_R) {
				if (kind[guy] == zombie) {
					g.drawImage(
							zombie_dying_r[((int) ((System.currentTimeMillis() - time[guy])
									* 4 / Data.TIME_DYING[Game.LEV])) % 4],
							X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == acid) {
					g.drawImage(
							zombie_dying_r[((int) ((System.currentTimeMillis() - time[guy])
									* 4 / Data.TIME_DYING[Game.LEV])) % 4],
							X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == dog) {
					g.drawImage(
							dog_dying[(int) ((System.currentTimeMillis() - time[guy])
									* 4 / Data.TIME_DYING[Game.LEV] / 2 + 2) % 4],
							X[guy], Y[guy], Graphics.BOTTOM
									| Graphics.HCENTER);
				}
				painted = true;
			} else if (state[guy] == Data.STATE_SHOTING_L) {
				if (kind[guy] == zombie) {
					g.drawImage(zombie_shooting_l[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == dog) {
					g.drawImage(dog_shooting[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				}
				painted = true;
			} else if (state[guy] == Data.STATE_SHOTING_R) {
				if (kind[guy] == zombie) {
					g.drawImage(zombie_shooting_r[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				} else if (kind[guy] == dog) {
					g.drawImage(dog_shooting[cadr], X[guy], Y[guy],
							Graphics.BOTTOM | Graphics.HCENTER);
				}
				painted = true;
			}
		}

		// Anything still undrawn is logged with its kind, state, elapsed time and place.
		if (!painted) {
			System.out.println("NOT PAINTED. kind = " + kind[guy] + "; state = "
					+ state[guy] + "time = "
					+ (System.currentTimeMillis() - time[guy])
					+ " posiyion = " + position[guy]);
		}

		// The slot is still live.
		return false;
	}

	/**
	 * Restarts the segment clock and picks the follow-up state. Moving states get a random
	 * direction and attacks become the matching dying state. Arrivals head inward (0 and 1 right,
	 * 3 and 4 left, 2 at random). X0, Y0 and positions are left unchanged.
	 */
	public static void setNextState(int guy) {
		int chose = 0;
		time[guy] = System.currentTimeMillis();
		switch (state[guy]) {
		case Data.STATE_MOVING_L:
			chose = rand(2);
			switch (chose) {
			case 0:
				state[guy] = Data.STATE_MOVING_L;
				break;
			case 1:
				state[guy] = Data.STATE_MOVING_R;
				break;
			}
			break;
		case Data.STATE_MOVING_R:
			chose = rand(2);
			switch (chose) {
			case 0:
				state[guy] = Data.STATE_MOVING_L;
				break;
			case 1:
				state[guy] = Data.STATE_MOVING_R;
				break;
			}
			break;

		case Data.STATE_SHOTING_L:
			state[guy] = Data.STATE_DYING_L;
			break;

		case Data.STATE_SHOTING_R:
			state[guy] = Data.STATE_DYING_R;
			break;

		case Data.STATE_NON:
			if (position[guy] == 0 || position[guy] == 1) {
				state[guy] = Data.STATE_MOVING_R;
			} else if (position[guy] == 3 || position[guy] == 4) {
				state[guy] = Data.STATE_MOVING_L;
			} else if (position[guy] == 2) {
				int a;
				a = rand(2);
				if (a == 0)
					state[guy] = Data.STATE_MOVING_L;
				else
					state[guy] = Data.STATE_MOVING_R;
			}
			break;
		}
	}

	/**
	 * Removes slot guy by shifting every later slot down one, keeping the order. With four live
	 * slots, removing 1 moves slots 2 and 3 to 1 and 2 and leaves three. guy must be below
	 * num_of_guys.
	 */
	public static void destroyGuy(int guy) {
		System.out.println("num = " + num_of_guys);
		System.out.println("dest " + guy);
		// Removing the last slot needs no shift; its stale values stay beyond num_of_guys.
		if (guy != num_of_guys - 1) {
			for (int i = guy; i < num_of_guys - 1; i++) {
				state[i] = state[i + 1];
				position[i] = position[i + 1];
				time[i] = time[i + 1];
				X0[i] = X0[i + 1];
				Y0[i] = Y0[i + 1];
				X[i] = X[i + 1];
				Y[i] = Y[i + 1];
				kind[i] = kind[i + 1];
			}
		}
		num_of_guys--;
	}

	/**
	 * Adds at most one figure per call, in the next free slot, at a random free spawn place.
	 */
	public static void makeNewGuy() {
		int num_of_free = 0, new_place;
		// No spawn if the screen cap is reached, or if live plus killed figures already cover the
		// quota. With a quota of 20, 17 killed and 3 alive, it stops.
		if (num_of_guys >= Data.NUM_ON_DISP[Game.LEV])
			return;
		if (num_of_guys + KILLED >= Data.NUM_OF_GUYS[Game.LEV])
			return;

		// 20 marks unused entries; only the first num_of_free are ever read. If places 1 and 3 are
		// busy the list is {0, 2, 4, 20, 20} and rand(3) picks one of the first three.
		int[] free_places = new int[5];
		for (int i = 0; i < 5; i++)
			free_places[i] = 20;
		for (int i = 0; i < 5; i++)
			if (isFree(i)) {
				free_places[num_of_free] = i;
				num_of_free++;
			}

		if (num_of_free == 0)
			return;
		new_place = rand(num_of_free);
		num_of_guys++;
		position[num_of_guys - 1] = free_places[new_place];
		// Side arrivals start 24 pixels off-screen, with Y assigned from XY on their first
		// arriving frame. A top arrival starts at Y = 0 and gets its X there.
		if (position[num_of_guys - 1] == 0 || position[num_of_guys - 1] == 1) {
			X[num_of_guys - 1] = -24;
			X0[num_of_guys - 1] = -24;
		} else if (position[num_of_guys - 1] == 3 || position[num_of_guys - 1] == 4) {
			X[num_of_guys - 1] = Game.W + 24;
			X0[num_of_guys - 1] = Game.W + 24;
		} else {
			Y[num_of_guys - 1] = 0;
			Y0[num_of_guys - 1] = 0;
		}
		state[num_of_guys - 1] = Data.STATE_NON;
		time[num_of_guys - 1] = System.currentTimeMillis();
		int new_kind = rand(10);
		if (new_kind == 0) {
			kind[num_of_guys - 1] = acid;
		} else if (new_kind == 1 || new_kind == 2) {
			kind[num_of_guys - 1] = dog;
		} else {
			kind[num_of_guys - 1] = zombie;
		}
	}

	/**
	 * Switches every figure that is moving or attacking to dying, facing its current direction,
	 * and restarts its clock. Arriving and already dying figures are skipped. Each hit adds gold
	 * scaled by depth: 10 points at Y = 144 with Y_down = 288 gives 5. KILLED only grows later, as
	 * each dying animation ends in actionGuy.
	 */
	public static void killAll() {
		for (int i = 0; i < num_of_guys; i++)
		{
			if (state[i] != Data.STATE_DYING_L && state[i] != Data.STATE_DYING_R && state[i] != Data.STATE_NON) 
			{
				time[i] = System.currentTimeMillis();
				Shmyak.makeShmyak(X[i], Y[i]);
				if (kind[i] == zombie)
					Coin.GOLD += (Data.POINTS_ZOMBIE[Game.LEV] * Y[i])
							/ Y_down;
				else if (kind[i] == dog)
					Coin.GOLD += (Data.POINTS_DOG[Game.LEV] * Y[i])
							/ Y_down;
				else if (kind[i] == acid)
					Coin.GOLD += (Data.POINTS_ACID[Game.LEV] * Y[i])
							/ Y_down;
				X0[i] = X[i];
				Y0[i] = Y[i];
				if (state[i] == Data.STATE_MOVING_L || state[i] == Data.STATE_SHOTING_L)
					state[i] = Data.STATE_DYING_L;
				else if (state[i] == Data.STATE_MOVING_R || state[i] == Data.STATE_SHOTING_R)
					state[i] = Data.STATE_DYING_R;
			}
		}
	}

	/**
	 * Seeded from the clock, so each run gives a different sequence.
	 */
	public static Random r = new Random(System.currentTimeMillis());

	/**
	 * Masks to a non-negative value from 0 to 32767, then takes the remainder, giving 0 to m-1. m
	 * must be positive, since m = 0 throws ArithmeticException.
	 */
	public static int rand(int m) {
		return (r.nextInt() & 0x7fff) % m;
	}

	/**
	 * A place is taken only while some figure is still arriving from it. Once that figure starts
	 * walking the place can spawn again.
	 */
	public static boolean isFree(int place) {
		for (int i = 0; i < num_of_guys; i++)
			if (position[i] == place && state[i] == Data.STATE_NON)
				return false;
		return true;
	}

	/**
	 * Kills in the current level, compared with Data.NUM_OF_GUYS to end the figure phase and start
	 * the boss.
	 */
	public static int KILLED;
	public static int TOTAL_KILLED;
	public static long last_object_time = 0;
	public static long time_massage_killed = 0;
	/**
	 * Set from the level in effect when the class is initialised.
	 */
	public static int massage_killed = Data.NUM_OF_GUYS[Game.LEV];
	public static byte[] txt_killed;
	public static short[] parsed_killed;

	public static void viewMassage(Graphics g) {
	}
}
