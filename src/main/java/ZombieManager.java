/*
 * Runs the level's enemies. It spawns regular zombies, acid zombies and dogs into five lanes and
 * moves each one by a small state machine driven by the time since its last state change. Once the
 * level's kill quota is met, it runs a single boss with its own enter, walk, shoot and die cycle.
 * Per-enemy data lives in static parallel arrays with nine slots, where indices 0 to zombieCount-1
 * are live and removeZombie keeps them packed by shifting later entries down. loadImages must run
 * before paint, because paint reads the image arrays and laneYs. On each frame, paint spawns at
 * most one enemy and then lets paintZombie both advance and draw every live entry.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All state and behaviour are static, so the whole program shares one set of enemies and one boss.
 */
public final class ZombieManager {
    /**
     * Each image array holds two animation frames loaded by loadImages; the draw calls pick a
     * frame with a value reduced modulo 2.
     */
    private static Image[] zombieWalkRight;
    public static Image[] zombieWalkLeft;
    private static Image[] zombieShootRight, zombieShootLeft;
    private static Image[] zombieDeadRight, zombieDeadLeft;
    /**
     * As the code uses them, zombieAcid is drawn for acid zombies in the left-walking state (49),
     * and zombieAcidLeft is drawn for them walking right (50) or entering from lanes 0 and 1.
     */
    private static Image[] zombieAcidLeft, zombieAcid;
    /**
     * These death frames are drawn only in the 55 and 56 cases of paintZombie's switch; the
     * fallback drawing at the end of paintZombie uses the zombieDead arrays for acid entries
     * instead.
     */
    private static Image[] zombieAcidDeadRight, zombieAcidDeadLeft;
    /**
     * Dogs have a single walk set and a single attack set, shared by both directions.
     */
    private static Image[] dogWalk, dogShoot, dogDie;
    public static Image[] bossWalk; 
    private static Image[] bossShoot, bossDead;

    /**
     * Number of live entries; every per-enemy array is valid only at indices below this count.
     */
    public static short zombieCount = 0;
    public static short[] zombieStates = new short[9];//49/50 walking left/right, 51/58 attacking, 55/56 dying, 57 entering the screen
    /**
     * Time in milliseconds when each entry began its current leg or state. Positions are computed
     * as start coordinate plus elapsed time times speed, so this value is always reset together
     * with zombieStartXs and zombieStartYs to begin a new leg.
     */
    public static long[] zombieStateTimes = new long[9]; 
    /**
     * Lane of each entry, 0 to 4: lanes 0 and 1 enter from the left edge, lanes 3 and 4 from the
     * right edge, and lane 2 drops down from the top.
     */
    private static int[] zombieLanes = new int[9];
    public static int[] zombieXs = new int[9];//x coordinate in pixels
    public static int[] zombieYs = new int[9];//y coordinate in pixels
    /**
     * Start coordinates of the current movement leg; the walking states add the distance travelled
     * since zombieStateTimes to these.
     */
    private static int[] zombieStartXs = new int[9]; 
    private static int[] zombieStartYs = new int[9]; 
    /**
     * Horizontal limits where walking enemies and the boss turn around. rightBound is computed
     * once, when the class initialises, from the screen width at that moment.
     */
    public static int leftBound = 20;
    public static int rightBound =  GameState.screenWidth - 20;
    /**
     * A lane-2 entrant keeps descending until its y reaches this value, and then starts walking.
     */
    private static int yLimit = 30;    
    /**
     * Ground line at nine tenths of the screen height, for example 288 for a height of 320.
     * Reaching it triggers an attack or an acid splash, and it is the divisor that scales rewards
     * in collectRewards.
     */
    public static int groundY = GameState.screenHeight * 9 / 10;
    /**
     * The boss uses the same state codes as the zombies, plus 48 for shooting.
     */
    public static short bossState;
    /**
     * Start time of the current boss phase; boss movement, frame choice and shot timing are all
     * measured from it.
     */
    public static long bossPhaseStart;
    /**
     * Side the boss enters from, chosen in paint: 0 enters from the left in lane 1's row, 1 enters
     * from the right in lane 3's row.
     */
    private static int bossDirection;
    public static int bossX, bossY;
    private static int bossStartX;
    /**
     * Kind of each entry, chosen at spawn: 0 is a plain zombie, 1 an acid zombie and 2 a dog. The
     * kind selects the images, the speed (dogs move twice as fast), the damage and the reward.
     */
    public static int[] zombieKinds = new int[9];
    /**
     * Drawn as a bar whose width is bossHealth divided by LevelConfig.bossMaxHealths for the
     * current level; this class only reads it.
     */
    public static int bossHealth = 100;
    /**
     * When false after the quota is met, the next paint places the boss off screen and sets this
     * flag. It is cleared again when the boss death animation ends.
     */
    public static boolean bossActive = false;
    /**
     * Shots already fired in the current shooting phase; it sets the time of the next shot and
     * returns to 0 when the phase ends.
     */
    private static int bossShotCount = 0;



    /**
     * One row per level parity (GameState.level % 2), indexed by lane. Entries 0, 1, 3 and 4 are y
     * coordinates of the entry lanes. Entry 2 is used as the x coordinate of the column in which
     * lane-2 enemies drop.
     */
    public static int[][] laneYs;
    /**
     * Counts enemies removed after their death animation; paint compares it with
     * LevelConfig.zombiesPerLevel to decide when the boss appears.
     */
    public static int killCount;
	public static int spawnedTotal;
    /**
     * Seeded from the clock, so spawn lanes, kinds and turns differ from run to run.
     */
    private static Random random = new Random(System.currentTimeMillis());


    /**
     * Allocates sixteen two-frame arrays and fills them from classpath PNG resources, then builds
     * laneYs from the current screen size, so GameState.screenWidth and screenHeight must already
     * hold their final values.
     */
    public static void loadImages() {
        zombieWalkRight = new Image[2];
        zombieWalkLeft = new Image[2];
        zombieShootRight = new Image[2];
        zombieShootLeft = new Image[2];
        zombieDeadRight = new Image[2];
        zombieDeadLeft = new Image[2];
        zombieAcidLeft = new Image[2];
        zombieAcid = new Image[2];
        zombieAcidDeadRight = new Image[2];
        zombieAcidDeadLeft = new Image[2];
        dogWalk = new Image[2];
        dogShoot = new Image[2];
        dogDie = new Image[2];
        bossWalk = new Image[2];
        bossShoot = new Image[2];
        bossDead = new Image[2];
        // A single try surrounds all the loads, so the first resource that fails to load stops the
        // loop. Every frame not yet loaded at that point stays null, and the exception is only
        // printed.
        try {
            // i + 1 yields the suffixes _1 and _2 for frames 0 and 1.
            for (int i = 0; i < 2; i++) {
                zombieWalkLeft[i] = Image.createImage("/zombie_walk_L_" + (i + 1) + ".png");
                zombieWalkRight[i] = Image.createImage("/zombie_walk_R_" + (i + 1) + ".png");
                zombieShootLeft[i] = Image.createImage("/zombie_shoot_L_" + (i + 1) + ".png");
                zombieShootRight[i] = Image.createImage("/zombie_shoot_R_" + (i + 1) + ".png");
                zombieDeadLeft[i] = Image.createImage("/zombie_dead_L_" + (i + 1) + ".png");
                zombieDeadRight[i] = Image.createImage("/zombie_dead_" + (i + 1) + ".png");
                bossDead[i] = Image.createImage("/boss_dead_" + (i + 1) + ".png");
                bossWalk[i] = Image.createImage("/boss_walk_" + (i + 1) + ".png");
                bossShoot[i] = Image.createImage("/boss_shoot_" + (i + 1) + ".png");
                dogWalk[i] = Image.createImage("/dog_walk_" + (i + 1) + ".png");
                dogShoot[i] = Image.createImage("/dog_shoot_" + (i + 1) + ".png");
                dogDie[i] = Image.createImage("/dog_die_" + (i + 1) + ".png");
                zombieAcidLeft[i] = Image.createImage("/zombie_acid_L_" + (i + 1) + ".png");
                zombieAcid[i] = Image.createImage("/zombie_acid_" + (i + 1) + ".png");
                zombieAcidDeadLeft[i] = Image.createImage("/zombie_acid_dead_L_" + (i + 1) + ".png");
                zombieAcidDeadRight[i] = Image.createImage("/zombie_acid_dead_" + (i + 1) + ".png");
            }
        } catch (Exception ex) { 
            ex.printStackTrace(); 
        }


        int[][] landscapeXs = {
            {-20, 26, 120, 198, 260,
             -20, 47, 120, 195, 260,
             -20, 49, 93, 200, 260},
            {-20, 50, 108, 202, 260, 
             -20, 63, 131, 204, 260,
             -20, 31, 116, 203, 260},
            {-20, 40, 118, 211, 260, 
             -20, 40, 118, 211, 260,
             -20, 53, 123, 201, 260}

        };
        int[][] portraitXs = {
            {112, 181, 226},
            {108, 178, 246},
            {114, 190, 260}
        };


        // All three rows are identical, and only rows 0 and 1 are ever read through level % 2. For
        // a 240x320 screen, lanes 0 and 4 sit at y = 320*5/8+10 = 210, lanes 1 and 3 at y =
        // 320*5/16+10 = 110, and lane 2's column at x = 240/2 = 120.
        laneYs = new int[][] {
            {GameState.screenHeight * 5 / 8 + 10, GameState.screenHeight * 5 / 16 + 10, GameState.screenWidth / 2, GameState.screenHeight * 5 / 16 + 10, GameState.screenHeight * 5 / 8 + 10}, 
            {GameState.screenHeight * 5 / 8 + 10, GameState.screenHeight * 5 / 16 + 10, GameState.screenWidth / 2, GameState.screenHeight * 5 / 16 + 10, GameState.screenHeight * 5 / 8 + 10}, 
            {GameState.screenHeight * 5 / 8 + 10, GameState.screenHeight * 5 / 16 + 10, GameState.screenWidth / 2, GameState.screenHeight * 5 / 16 + 10, GameState.screenHeight * 5 / 8 + 10}

        };
    }

    // Spawns and paints the zombies; once all zombies of the level are killed, runs the boss.
    public static void paint(Graphics g) {
		
        // First phase: while kills are below the level quota, enemies are spawned and updated.
        // Once the quota is met, only leftovers and the boss are handled.
        if (killCount < LevelConfig.zombiesPerLevel[GameState.level]) {
            // A spawn needs room on screen, and live plus killed must stay below the quota. For
            // example, with a quota of 10, 7 kills and 3 live enemies, no more enemies spawn, even
            // if the screen limit allows it.
            if (zombieCount < LevelConfig.maxZombiesOnScreen[GameState.level]
				&& zombieCount + killCount < LevelConfig.zombiesPerLevel[GameState.level]) {
                // paths counts free lanes, and sizes collects their numbers packed at the front;
                // only indices below paths are read, so the filler value 20 is never used.
                int paths = 0;
                int[] sizes = new int[5];
                for (int k = 0; k < 5; k++) {
                    sizes[k] = 20;
                }
                // A lane counts as busy only while one of its enemies is still in the entering
                // state (57). As soon as that enemy starts walking, the lane is free again, which
                // keeps two entrants from overlapping in one lane.
                boolean freeLine = true;
                for (int j = 0; j < 5; j++) {
                    int path = j;
                    freeLine = true;
                    for (int i = 0; i < zombieCount; i++) {
                        if ((zombieLanes[i] == path)
							&& (zombieStates[i] == 57)) {
                            freeLine = false;
							break;
                        }
                    }
                    if (freeLine) {
                        sizes[paths] = j;
                        paths++;
                    }
                }

                if (paths != 0) {
                    // Picks uniformly among the free lanes. When all five lanes are busy, paths is
                    // 0 and nothing spawns this frame.
                    int p = randomInt(paths);
                    // The count is raised first, so the new enemy's slot is zombieCount - 1 in
                    // every write below.
                    zombieCount++;
                    zombieLanes[zombieCount - 1] = sizes[p];
                    // Side lanes start 24 px beyond the matching edge, and their y is assigned
                    // from laneYs on the first entering update. Lane 2 starts at y = 0, and its x
                    // is assigned from laneYs during the entering update.
                    if ((zombieLanes[zombieCount - 1] == 0) || (zombieLanes[zombieCount - 1] == 1)) {
                        zombieXs[zombieCount - 1] = -24;
                        zombieStartXs[zombieCount - 1] = -24;
                    } 
                    else if ((zombieLanes[zombieCount - 1] == 3) || (zombieLanes[zombieCount - 1] == 4)) {
                        zombieXs[zombieCount - 1] = GameState.screenWidth + 24;
                        zombieStartXs[zombieCount - 1] = GameState.screenWidth + 24;
                    }  
                    else {
                        zombieYs[zombieCount - 1] = 0;
                        zombieStartYs[zombieCount - 1] = 0;
                    }    
                    zombieStates[zombieCount - 1] = 57;
                    // The entering motion is measured from this moment.
                    zombieStateTimes[zombieCount - 1] = System.currentTimeMillis();
					int rand;
					// randomInt(10) picks 0 to 9: 0 gives an acid zombie (1 in 10), 1 or 2 gives a
					// dog (2 in 10), and 3 to 9 gives a plain zombie (7 in 10).
					if ((rand = randomInt(10)) == 0) {
						zombieKinds[zombieCount - 1	] = 1;//acid zombie			
					} 
					else {
						if (rand == 1 || rand == 2) {
							zombieKinds[zombieCount - 1] = 2;//dog
						} else {
							zombieKinds[zombieCount - 1] = 0;//zombie
						}
					}
                }
            }
            //paint zombies **********************************
            for (int i = 0; i < zombieCount; i++) {
                // A true result means entry i was removed and the later entries moved down one
                // slot. Stepping i back makes the loop visit the entry that now sits at i, and the
                // loop bound follows the reduced zombieCount.
                if (paintZombie(g, i)) {
				    i--;
				}
            }
            // If the last required kill happened during this frame, the boss is put in its
            // entering state before bossActive triggers its placement on the next frame.
            if (killCount == LevelConfig.zombiesPerLevel[GameState.level]) {
                bossState = 57;
            }
        }
        else {
            // After the quota is met, enemies still on screen keep updating and drawing, for
            // example to finish their death animations.
            if (zombieCount > 0) {
                for (int i = 0; i < zombieCount; i++) {
                    if (paintZombie(g, i)) {
     				    i--;
				    }
                }
            }
            if (bossActive) {
                switch (bossState) {
                    // Entering phase: the boss walks in from its side until it passes the matching
                    // bound, and then starts its first walking leg toward the middle.
                    case 57://go in       
                        if (bossDirection == 0) {
                            if (bossX < leftBound) {
                                // The walk frame alternates every 300 ms; for example, 650 ms
                                // elapsed gives 650/300 = 2, and 2 % 2 = 0.
                                int frameNumber = (int) ((System.currentTimeMillis() - bossPhaseStart) / 300) % 2;
                                // Elapsed milliseconds times speedsX divided by 1000, so speedsX
                                // works as pixels per second. For example, speed 40 for 1500 ms
                                // gives 60 px.
                                int distance = (int) ((System.currentTimeMillis() - bossPhaseStart) *
								    LevelConfig.speedsX[GameState.level] / 1000);
                                // The position is recomputed from the elapsed time alone, starting
                                // 24 px left of the screen. It is not added to the off-screen
                                // start set when the boss is placed.
                                bossX = distance - 24;
                                g.drawImage(bossWalk[frameNumber], bossX, bossY, Graphics.BOTTOM | Graphics.HCENTER);
                            } else {
                                g.drawImage(bossWalk[0], bossX, bossY, Graphics.BOTTOM | Graphics.HCENTER);
                                // The new leg starts at the current position and time, so walking
                                // right continues smoothly from here.
                                bossStartX = bossX;
                                bossPhaseStart = System.currentTimeMillis();
                                bossState = 50;
                            }
                        } else if (bossDirection == 1) {
                            if (bossX > rightBound) {
                                int frameNumber = (int) ((System.currentTimeMillis() - bossPhaseStart) / 300) % 2;
                                int distance = (int) ((System.currentTimeMillis() - bossPhaseStart) *
								    LevelConfig.speedsX[GameState.level] / 1000);
                                // Mirror of the left entry: the boss starts 24 px beyond the right
                                // edge and moves left until it passes rightBound.
                                bossX = GameState.screenWidth - distance + 24;
                                g.drawImage(bossWalk[frameNumber], bossX, bossY, Graphics.BOTTOM | Graphics.HCENTER);
                            } else {
                                g.drawImage(bossWalk[0], bossX, bossY, Graphics.BOTTOM | Graphics.HCENTER);
                                bossStartX = bossX;
                                bossPhaseStart = System.currentTimeMillis();
                                bossState = 49;
                            }
                        }
                        break;
                    // Left-walking leg, limited to 70 px and stopped early at leftBound.
                    case 49: //walking to the left
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                        int distance = (int) ((System.currentTimeMillis() - bossPhaseStart) *
						    LevelConfig.speedsX[GameState.level] / 1000);
                        // A leg ends after 70 px. The boss then stops and starts a new phase
                        // measured from now.
                        if (distance < 70) {
                            int frameNumber = (int) ((System.currentTimeMillis() - bossPhaseStart) / 300) % 2;
                            // This keeps bossX at or right of leftBound. For example, with
                            // bossStartX 100 and leftBound 20, the boss may cover up to 80 px, so
                            // the 70 px cap ends the leg first.
                            if (distance <= -leftBound + bossStartX) {
                                bossX = bossStartX - distance;
                            } else {
                                // At the bound, the leg restarts from the current position and the
                                // boss turns to walk right.
                                bossStartX = bossX;
                                bossPhaseStart = System.currentTimeMillis();
                                g.drawImage(bossWalk[frameNumber], bossX, bossY, Graphics.BOTTOM | Graphics.HCENTER);
                                bossState = 50;
                            }
                            g.drawImage(bossWalk[frameNumber], bossX, bossY, Graphics.BOTTOM | Graphics.HCENTER);
                        } else {
                            // The shooting phase is timed from this reset of bossPhaseStart, and
                            // bossShotCount is still 0 from the previous phase end or its initial
                            // value.
                            bossStartX = bossX;
                            bossPhaseStart = System.currentTimeMillis();
                            g.drawImage(bossWalk[0], bossX, bossY, Graphics.BOTTOM | Graphics.HCENTER);
                            int procRand;
                            if ((procRand = randomInt(4)) == 0) {
                                bossState = 50;//to right
                            } else {
                                if (procRand == 1) {
                                    bossState = 49;//to left
                                }
                                else if (procRand == 2 || procRand == 3) {
                                    bossState = 48;//shooting
                                }
                            }
                            bossState = 48;//the boss always shoots next
                        }
                        break;
                    // Right-walking leg, limited to a third of the screen width (80 px on a 240 px
                    // screen) and stopped early at rightBound.
                    case 50:
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                        distance = (int) ((System.currentTimeMillis() - bossPhaseStart) *
						    LevelConfig.speedsX[GameState.level] / 1000);
                        if (distance < GameState.screenWidth / 3) {
                            int frameNumber = (int) ((System.currentTimeMillis() - bossPhaseStart) / 300) % 2;
                            // This keeps bossX at or left of rightBound; when the bound is
                            // reached, the boss turns to walk left from there.
                            if (distance <= rightBound - bossStartX) {
                                bossX = bossStartX + distance;
                            } else {
                                bossStartX = bossX;
                                bossPhaseStart = System.currentTimeMillis();
                                g.drawImage(bossWalk[frameNumber], bossX, bossY, Graphics.BOTTOM | Graphics.HCENTER);
                                bossState = 49;
                            }
                            g.drawImage(bossWalk[frameNumber], bossX, bossY, Graphics.BOTTOM | Graphics.HCENTER);
                        } else {
                            bossStartX = bossX;
                            bossPhaseStart = System.currentTimeMillis();
                            g.drawImage(bossWalk[0], bossX, bossY, Graphics.BOTTOM | Graphics.HCENTER);
                            int procRand;
                            if ((procRand = randomInt(4)) == 0) {
                                bossState = 50;
                            } else {
                                if (procRand == 1) {
                                    bossState = 49;
                                }
                                else if (procRand == 2 || procRand == 3) {
                                    bossState = 48;//shooting                                   
                                }
                            }
                            bossState = 48;//the boss always shoots next
                        }
                        break;
                    // Shooting phase: it lasts LevelConfig.bossShootDurations ms, and the boss
                    // stays in place.
                    case 48:
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                        if ((System.currentTimeMillis() - bossPhaseStart) < LevelConfig.bossShootDurations[GameState.level]) {
                            int frameNumber = (int) ((System.currentTimeMillis() - bossPhaseStart) / 300) % 2;
                            g.drawImage(bossShoot[frameNumber], bossX, bossY, Graphics.BOTTOM | Graphics.HCENTER);
                            // Shot n+1 is fired once elapsed * N / (n+1) exceeds the duration D,
                            // meaning after (n+1) * D / N ms, and at most once per frame. For
                            // example, with D = 3000 and N = 3, shots fire just after 1000 ms and
                            // 2000 ms; a third would need more than 3000 ms, when the phase has
                            // already ended.
                            if (((System.currentTimeMillis() - bossPhaseStart) * LevelConfig.bossShotsPerPhase[GameState.level] /
								(bossShotCount + 1)) > LevelConfig.bossShootDurations[GameState.level]) {
                                // The bullet leaves from the boss's x at half the shooting
                                // sprite's height above its feet and aims at Player.x on the
                                // bottom row of the screen.
                                Effects.fireBullet(bossX,
								    bossY - bossShoot[0].getHeight() / 2, Player.x, GameState.screenHeight);
                                bossShotCount++;
                            }
                        } else {
                            // When the phase ends, the shot counter and the phase clock are reset.
                            // The next walking direction is then chosen with equal odds.
                            bossStartX = bossX;
                            bossShotCount = 0;
                            bossPhaseStart = System.currentTimeMillis();
                            g.drawImage(bossShoot[0], bossX, bossY, Graphics.BOTTOM | Graphics.HCENTER);
                            int procRand;
                            if ((procRand = randomInt(2)) == 0) {
                                bossState = 50;
                            } else {
                                if (procRand == 1) {
                                    bossState = 49;
                                }
                            }
                        }
                        break;
                    // Death animation of the boss: elapsed * 4 / deathDurations runs from 0 to 3,
                    // so the two frames alternate in quarters. For example, with a 1000 ms
                    // duration, 0–249 ms shows frame 0 and 250–499 ms shows frame 1.
                    case 55:
                        if ((System.currentTimeMillis() - bossPhaseStart) < LevelConfig.deathDurations[GameState.level]) {
                            int frameNumber = (int) (((System.currentTimeMillis() - bossPhaseStart) << 2) / LevelConfig.deathDurations[GameState.level]) % 2;
                            g.drawImage(bossDead[frameNumber], bossX, bossY, Graphics.BOTTOM | Graphics.HCENTER);
                        } else {
                            // When the animation ends, the level time is measured before
                            // completeLevel and afterLevelComplete run. levelTime is kept in
                            // milliseconds, while totalTime grows by whole seconds, so any
                            // remainder under a second is dropped.
                            GameState.state = 63;
                            GameState.levelTime =
								System.currentTimeMillis() - GameState.levelStartTime;
                            GameState.totalTime += GameState.levelTime / 1000;
							bossActive = false; 
                            GameState.completeLevel();
                            GameState.afterLevelComplete();
                        }
                        break;
                }
                // Health bar above the sprite: a black strip 4 px tall and 2 px wider than the
                // filled part, then a 2 px coloured fill inset by one pixel. For example, with a
                // 40 px sprite and half health, the fill is 20 px and the backing 22 px.
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                g.setColor(0x000000);
                g.fillRect(bossX - bossWalk[0].getWidth() / 2 - 1, bossY - bossWalk[0].getHeight(), 
					bossWalk[0].getWidth() * bossHealth / LevelConfig.bossMaxHealths[GameState.level] + 2, 4);
                // Colour thresholds use integer percentages of the level's maximum. With a maximum
                // of 100, health 61 and above is green, 31 to 60 yellow, and 30 and below red.
                if (bossHealth > 60 * LevelConfig.bossMaxHealths[GameState.level] / 100) {
                    g.setColor(0x00FF00);
                } else if ((bossHealth <= 60 * LevelConfig.bossMaxHealths[GameState.level] / 100)
						    && (bossHealth > 30 * LevelConfig.bossMaxHealths[GameState.level] / 100)) {
                    g.setColor(0xFFFF00);
                } else {
                    g.setColor(0xFF0000);
                }
                g.fillRect(bossX - bossWalk[0].getWidth() / 2, bossY - bossWalk[0].getHeight() + 1, 
					bossWalk[0].getWidth() * bossHealth / LevelConfig.bossMaxHealths[GameState.level], 2);
            } else {
                // Placement runs on the first frame after the quota with bossActive false. It
                // picks a side, puts the boss half a sprite width beyond that edge in lane 1 or
                // lane 3's row, and starts the phase clock; nothing is drawn for the boss on this
                // frame.
                bossDirection = randomInt(2);
                if (bossDirection == 0) {//0 - left 1- right
                    bossX = -bossWalk[0].getWidth() / 2;
                    bossStartX = bossX;
                    bossY = laneYs[GameState.level % 2][1];
                } else if (bossDirection == 1) {
                    bossX = GameState.screenWidth + bossWalk[0].getWidth() / 2;
                    bossStartX = bossX;
                    bossY = laneYs[GameState.level % 2][3];
                }
                bossPhaseStart = System.currentTimeMillis();
                bossActive = true;
            }

        }
    }
	
	//true if zombie removed
    private static boolean paintZombie(Graphics g, int currentZombie) {
        // Advances entry currentZombie by one frame and draws it. It returns true only when the
        // entry's death animation has ended and removeZombie has taken it out, so the caller's
        // index now points at the next entry.
        int distance;
		int frameNumber = 0;
		boolean painted = false;
		
		// The clip is reset to the full screen so that no clip left by other drawing code cuts the
		// sprites.
		g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        switch (zombieStates[currentZombie]) {
            // Walking left: each leg moves the entry left and down at the same time, and the leg
            // ends after 30 px of horizontal travel or at leftBound.
            case 49://walking left
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                int distanceX, distanceY;
                // Dogs double the elapsed time and so move twice as fast. For example, after 500
                // ms at speedsX 40, a zombie covers 20 px and a dog 40 px.
                if (zombieKinds[currentZombie] == 2) {
                    distanceX = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 1) *
					    LevelConfig.speedsX[GameState.level] / 1000);
                    distanceY = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 1) *
					    LevelConfig.speedsY[GameState.level] / 1000);
                } else {
                    distanceX = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie])) *
					    LevelConfig.speedsX[GameState.level] / 1000);
                    distanceY = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie])) *
					    LevelConfig.speedsY[GameState.level] / 1000);
                }
                if (zombieKinds[currentZombie] == 0) {
                    distance = distanceX;
                }
                else if (zombieKinds[currentZombie] == 1) {
                    distance = distanceX;
                }
				else {//dog
                    distance = distanceX;
                }
                // The frame flips for every 10 px travelled along the diagonal. In this state the
                // value is replaced below by a 300 ms time step while the leg is running.
                frameNumber = (Helper.sqrt(distanceX * distanceX + distanceY * distanceY) / 10) % 2;
                if (distanceX < 30) {
                    frameNumber = (int) ((System.currentTimeMillis() - zombieStateTimes[currentZombie]) / 300) % 2;
                    // This keeps the entry at or right of leftBound. On reaching the bound, it
                    // turns right, and distanceY is zeroed so the y written below stays at the
                    // leg's starting value for this frame.
                    if (distanceX <= -leftBound + zombieStartXs[currentZombie]) {
                        zombieXs[currentZombie] = zombieStartXs[currentZombie] - distanceX;
                    } else {
                        zombieXs[currentZombie] = leftBound;
                        zombieStateTimes[currentZombie] = System.currentTimeMillis();
                        zombieStartXs[currentZombie] = zombieXs[currentZombie];
                        zombieStartYs[currentZombie] = zombieYs[currentZombie];
                        zombieStates[currentZombie] = 50;
                        distanceY = 0;
                    }
                    // The entry moves down with the leg until it would pass groundY, and from then
                    // on it is held on the ground line.
                    if (distanceY <= groundY - zombieStartYs[currentZombie]) {
                        zombieYs[currentZombie] = zombieStartYs[currentZombie] + distanceY;
                    } else {
                        zombieYs[currentZombie] = groundY;

                        // An acid zombie reaching the ground splashes, kills every zombie not
                        // entering or already dying (itself included) through collectRewards, and
                        // damages the player once.
                        if (zombieKinds[currentZombie] == 1) {//acid
                            Splatter.x = zombieXs[currentZombie];
                            Splatter.y = zombieYs[currentZombie];
                            Splatter.startTime = System.currentTimeMillis();
                            collectRewards();
                            Player.health -= LevelConfig.acidDamages[GameState.level];
                        }
                        else if (zombieXs[currentZombie] >= Player.x - Player.frames[0].getWidth() / 2) {
                            if (zombieXs[currentZombie] < Player.x + Player.frames[0].getWidth() / 2) {
                                zombieStateTimes[currentZombie] = System.currentTimeMillis();
                                zombieStartXs[currentZombie] = zombieXs[currentZombie];
                                zombieStartYs[currentZombie] = zombieYs[currentZombie];
                                zombieStates[currentZombie] = 51;
                                if (zombieKinds[currentZombie] == 0) {
                                    Player.health -= LevelConfig.zombieDamages[GameState.level];
                                } else if (zombieKinds[currentZombie] == 2) {
                                    Player.health -= LevelConfig.dogDamages[GameState.level];
                                }
                            }
                        } else {
                            // On the ground and left of the player's span, the entry turns to walk
                            // right toward the player. When it is right of the span, it keeps
                            // walking left.
                            zombieStateTimes[currentZombie] = System.currentTimeMillis();
                            zombieStartXs[currentZombie] = zombieXs[currentZombie];
                            zombieStartYs[currentZombie] = zombieYs[currentZombie];
                            zombieStates[currentZombie] = 50;
                        }
                    }
                } else {
                    // After 30 px, a new leg starts from the current spot, with an even chance of
                    // either direction.
                    zombieStartXs[currentZombie] = zombieXs[currentZombie];
                    zombieStartYs[currentZombie] = zombieYs[currentZombie];
                    int procRand;
                    if ((procRand = randomInt(2)) == 0) {
                        zombieStateTimes[currentZombie] = System.currentTimeMillis();
                        zombieStates[currentZombie] = 49;
                    } else {
                        zombieStateTimes[currentZombie] = System.currentTimeMillis();
                        zombieStates[currentZombie] = 50;
                    }
                }
                // Drawing happens after the state update, so an entry that turned this frame is
                // still shown with the left-walking images once more.
                painted = true;
                if (zombieKinds[currentZombie] == 0) {
                    g.drawImage(zombieWalkLeft[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 1) {
                    g.drawImage(zombieAcid[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 2) {
                    g.drawImage(dogWalk[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                }
                break;
            // Walking right mirrors walking left. Here the frame stays tied to the distance
            // travelled, and the leg ends after 30 px or at rightBound.
            case 50://walking right
                if (zombieKinds[currentZombie] == 2) {
                    distanceX = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 1) *
						LevelConfig.speedsX[GameState.level] / 1000);
                    distanceY = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 1) *
						LevelConfig.speedsY[GameState.level] / 1000);
                } else {
                    distanceX = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie])) *
						LevelConfig.speedsX[GameState.level] / 1000);
                    distanceY = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie])) *
						LevelConfig.speedsY[GameState.level] / 1000);
                }
                if (zombieKinds[currentZombie] == 0) {
                    distance = distanceX;
                } 
				else if (zombieKinds[currentZombie] == 1) {
                    distance = distanceX;
                } 
				else {//dog
                    distance = distanceX;
                }
                frameNumber = (Helper.sqrt(distanceX * distanceX + distanceY * distanceY) / 10) % 2;
                if (distanceX < 30) {
                    // This keeps the entry at or left of rightBound; on reaching the bound, it
                    // turns left with its y held at the leg's start for this frame.
                    if (distanceX <= rightBound - zombieStartXs[currentZombie]) {
                        zombieXs[currentZombie] = zombieStartXs[currentZombie] + distanceX;
                    } else {
                        zombieXs[currentZombie] = rightBound;
                        zombieStateTimes[currentZombie] = System.currentTimeMillis();
                        zombieStartXs[currentZombie] = zombieXs[currentZombie];
                        zombieStartYs[currentZombie] = zombieYs[currentZombie];
                        zombieStates[currentZombie] = 49;
                        distanceY = 0;
                    }
                    if (distanceY <= groundY - zombieStartYs[currentZombie]) {
                        zombieYs[currentZombie] = zombieStartYs[currentZombie] + distanceY;
                    } else {
                        zombieYs[currentZombie] = groundY;

                        if (zombieKinds[currentZombie] == 1) {//acid
                            Splatter.x = zombieXs[currentZombie];
                            Splatter.y = zombieYs[currentZombie];
                            Splatter.startTime = System.currentTimeMillis();
                            collectRewards();
                            Player.health -= LevelConfig.acidDamages[GameState.level];
                        } else if (zombieXs[currentZombie] > Player.x + Player.frames[0].getWidth() / 2) {
                            zombieStateTimes[currentZombie] = System.currentTimeMillis();
                            zombieStartXs[currentZombie] = zombieXs[currentZombie];
                            zombieStartYs[currentZombie] = zombieYs[currentZombie];
                            zombieStates[currentZombie] = 49;
                        } else if (zombieXs[currentZombie] > Player.x - Player.frames[0].getWidth() / 2) {
                            zombieStateTimes[currentZombie] = System.currentTimeMillis();
                            zombieStartXs[currentZombie] = zombieXs[currentZombie];
                            zombieStartYs[currentZombie] = zombieYs[currentZombie];
                            zombieStates[currentZombie] = 58;
                            if (zombieKinds[currentZombie] == 0) {
                                Player.health -= LevelConfig.zombieDamages[GameState.level];
                            } else if (zombieKinds[currentZombie] == 2) {
                                Player.health -= LevelConfig.dogDamages[GameState.level];
                            }
                        }
                    }
                } else {
                    zombieStartXs[currentZombie] = zombieXs[currentZombie];
                    zombieStartYs[currentZombie] = zombieYs[currentZombie];
                    int procRand;
                    if ((procRand = randomInt(2)) == 0) {
                        zombieStateTimes[currentZombie] = System.currentTimeMillis();
                        zombieStates[currentZombie] = 49;
                    } else {
                        zombieStateTimes[currentZombie] = System.currentTimeMillis();
                        zombieStates[currentZombie] = 50;
                    }
                }
                painted = true;
                if (zombieKinds[currentZombie] == 0) {
                    g.drawImage(zombieWalkRight[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 1) {
                    g.drawImage(zombieAcidLeft[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 2) {
                    g.drawImage(dogWalk[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                }
                break;
            // Attack facing left: the two frames alternate every 100 ms. After 400 ms, the
            // attacker goes into the left-facing death state, so each attack costs the enemy its
            // life. Acid entries never reach this state through this code, because they splash
            // instead.
            case 51://shooting
                frameNumber = (int) ((System.currentTimeMillis() - zombieStateTimes[currentZombie]) / 100) % 2;
                // The clock restarts here so that the death animation is timed from the end of the
                // attack.
                if ((System.currentTimeMillis() - zombieStateTimes[currentZombie]) >= 400) {
                    zombieStateTimes[currentZombie] = System.currentTimeMillis();
                    zombieStates[currentZombie] = 55;
                }
                painted = true;
                if (zombieKinds[currentZombie] == 0) {
                    g.drawImage(zombieShootLeft[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 2) {
                    g.drawImage(dogShoot[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                }
                break;
            // Attack facing right, with the same 400 ms timing, ending in the right-facing death
            // state 56.
            case 58:
                frameNumber = (int) ((System.currentTimeMillis() - zombieStateTimes[currentZombie]) / 100) % 2;
                if ((System.currentTimeMillis() - zombieStateTimes[currentZombie]) >= 400) {
                    zombieStateTimes[currentZombie] = System.currentTimeMillis();
                    zombieStates[currentZombie] = 56;
                }
                painted = true;
                if (zombieKinds[currentZombie] == 0) {
                    g.drawImage(zombieShootRight[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 2) {
                    g.drawImage(dogShoot[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                }
                break;
            // Left-facing death, lasting LevelConfig.deathDurations ms. For zombies and acid
            // zombies, elapsed * 2 / duration gives frame 0 in the first half and frame 1 in the
            // second.
            case 55://dead
                if ((System.currentTimeMillis() - zombieStateTimes[currentZombie]) < LevelConfig.deathDurations[GameState.level]) {
                    if (zombieKinds[currentZombie] == 0) {
                        int frame = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 1) / LevelConfig.deathDurations[GameState.level]);
                        g.drawImage(zombieDeadLeft[frame % 2], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                    } else if (zombieKinds[currentZombie] == 1) {
                        int frame = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 1) / LevelConfig.deathDurations[GameState.level]);
                        g.drawImage(zombieAcidDeadLeft[frame % 2], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                    } else if (zombieKinds[currentZombie] == 2) {
                        // For dogs the extra division by 2 keeps the frame at 0 for the whole
                        // animation. For example, with a 1000 ms duration and 900 ms elapsed,
                        // 1800/1000 = 1, and 1/2 = 0.
                        int frame = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 1) / LevelConfig.deathDurations[GameState.level] / 2);
                        g.drawImage(dogDie[(frame + 2) % 2], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                    }
                    painted = true;
                } else {
                    // When the animation ends, dust and a wallet pickup appear at the body's spot,
                    // the entry is removed, and the kill is counted. The true result tells paint
                    // to revisit this index.
                    Dust.spawn(zombieXs[currentZombie], 
                        zombieYs[currentZombie]);
                    Wallet.spawn(zombieXs[currentZombie], 
                        zombieYs[currentZombie]);
                    removeZombie(currentZombie);
                    killCount++;
                    return true;
                }
                break;
            case 56:
                // Same timing as the left-facing death, but using the right-facing images.
                if ((System.currentTimeMillis() - zombieStateTimes[currentZombie]) < LevelConfig.deathDurations[GameState.level]) {
                    if (zombieKinds[currentZombie] == 0) {//0 - zombie
                        int frame = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 1) / LevelConfig.deathDurations[GameState.level]);
                        g.drawImage(zombieDeadRight[frame % 2], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                    } else if (zombieKinds[currentZombie] == 1) {//1 - acid
                        int frame = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 1) / LevelConfig.deathDurations[GameState.level]);
                        g.drawImage(zombieAcidDeadRight[frame % 2], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                    } else if (zombieKinds[currentZombie] == 2) {//2 - dog
                        int frame = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 1) / LevelConfig.deathDurations[GameState.level] / 2);
                        g.drawImage(dogDie[(frame + 2) % 2], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                    }
                    painted = true;
                } else {
                    Dust.spawn(zombieXs[currentZombie], 
                        zombieYs[currentZombie]);
                    Wallet.spawn(zombieXs[currentZombie], 
                        zombieYs[currentZombie]);
                    removeZombie(currentZombie);
                    killCount++;
                    return true;
                }
                break;
            // Entering: side lanes walk in horizontally at their lane's y until they pass the
            // matching bound, and lane 2 drops straight down until yLimit.
            case 57:
                if (zombieLanes[currentZombie] == 0 || zombieLanes[currentZombie] == 1) {
                    if (zombieKinds[currentZombie] == 2) {
                        // For dogs the shift comes after the division, so the distance is the
                        // zombie distance doubled, and its rounding differs slightly from the
                        // walking states.
                        distanceX = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) *
						    LevelConfig.speedsX[GameState.level] / 1000)) << 1;
                    } else {
                        distanceX = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) *
						    LevelConfig.speedsX[GameState.level] / 1000));
                    }
                    if (zombieKinds[currentZombie] == 0) {
                        // The frame flips for every 10 px moved.
                        frameNumber = (int) (distanceX / 10) % 2;
                        painted = true;
                    } else if (zombieKinds[currentZombie] == 1) {
                        frameNumber = (int) (distanceX / 10) % 2;
                        painted = true;
                    } else if (zombieKinds[currentZombie] == 2) {
                        frameNumber = (int) (distanceX / 10) % 2;
                        painted = true;
                    }
                    zombieXs[currentZombie] = zombieStartXs[currentZombie] + distanceX;
                    // While still left of leftBound, the entry stays in the entering state and its
                    // y is pinned to the lane's row every frame.
                    if (zombieXs[currentZombie] < leftBound) {
                        zombieYs[currentZombie] = laneYs[GameState.level % 2][zombieLanes[currentZombie]];
                        if (zombieKinds[currentZombie] == 0) {
                            g.drawImage(zombieWalkRight[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (zombieKinds[currentZombie] == 1) {
                            g.drawImage(zombieAcidLeft[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (zombieKinds[currentZombie] == 2) {
                            g.drawImage(dogWalk[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        }
                    } else {
                        // Once past the bound, the entry snaps to leftBound and begins a
                        // right-walking leg from there, measured from now.
                        zombieXs[currentZombie] = leftBound;
                        zombieStartXs[currentZombie] = zombieXs[currentZombie];
                        zombieStartYs[currentZombie] = zombieYs[currentZombie];
                        zombieStateTimes[currentZombie] = System.currentTimeMillis();
                        zombieStates[currentZombie] = 50;
                        if (zombieKinds[currentZombie] == 0) {
                            g.drawImage(zombieWalkRight[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (zombieKinds[currentZombie] == 1) {
                            g.drawImage(zombieAcidLeft[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (zombieKinds[currentZombie] == 2) {
                            g.drawImage(dogWalk[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        }
                    }
                    if (zombieKinds[currentZombie] == 0) {
                        g.drawImage(zombieWalkRight[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                    } else if (zombieKinds[currentZombie] == 1) {
                        g.drawImage(zombieAcidLeft[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                    } else if (zombieKinds[currentZombie] == 2) {
                        g.drawImage(dogWalk[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                    }
                } else if ((zombieLanes[currentZombie] == 3) || (zombieLanes[currentZombie] == 4)) {
                    if (zombieKinds[currentZombie] == 2) {
                        // Lanes 3 and 4 move left from beyond the right edge; the dog speed-up and
                        // the frame rule are the same as for lanes 0 and 1.
                        distanceX = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) *
						    LevelConfig.speedsX[GameState.level] / 1000)) << 1;
                    } else {
                        distanceX = (int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) *
						    LevelConfig.speedsX[GameState.level] / 1000));
                    }

                    if (zombieKinds[currentZombie] == 0) {
                        frameNumber = (int) (distanceX / 10) % 2;
                        painted = true;
                    } else if (zombieKinds[currentZombie] == 1) {
                        frameNumber = (int) (distanceX / 10) % 2;
                        painted = true;
                    } else if (zombieKinds[currentZombie] == 2) {
                        frameNumber = (int) (distanceX / 10) % 2;
                        painted = true;
                    }
                    zombieXs[currentZombie] = zombieStartXs[currentZombie] - distanceX;
                    // While still right of rightBound, the entry keeps entering at its lane's y.
                    if (zombieXs[currentZombie] > rightBound) {

                        zombieYs[currentZombie] = laneYs[GameState.level % 2][zombieLanes[currentZombie]];
                        if (zombieKinds[currentZombie] == 0) {
                            g.drawImage(zombieWalkLeft[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (zombieKinds[currentZombie] == 1) {
                            g.drawImage(zombieAcid[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (zombieKinds[currentZombie] == 2) {
                            g.drawImage(dogWalk[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        }
                    } else {
                        // Once past the bound, the entry snaps to rightBound and begins a
                        // left-walking leg.
                        zombieXs[currentZombie] = rightBound;
                        zombieStartXs[currentZombie] = zombieXs[currentZombie];
                        zombieStartYs[currentZombie] = zombieYs[currentZombie];
                        zombieStateTimes[currentZombie] = System.currentTimeMillis();
                        zombieStates[currentZombie] = 49;
                        if (zombieKinds[currentZombie] == 0) {
                            g.drawImage(zombieWalkLeft[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (zombieKinds[currentZombie] == 1) {
                            g.drawImage(zombieAcid[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (zombieKinds[currentZombie] == 2) {
                            g.drawImage(dogWalk[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        }
                    }
                    if (zombieKinds[currentZombie] == 0) {
                        g.drawImage(zombieWalkLeft[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                    } else if (zombieKinds[currentZombie] == 1) {
                        g.drawImage(zombieAcid[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                    } else if (zombieKinds[currentZombie] == 2) {
                        g.drawImage(dogWalk[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                    }
                } else if (zombieLanes[currentZombie] == 2) {
                    // The test uses the y written on the previous frame, so the entry crosses
                    // yLimit before it switches. For example, at speedsY 20, y reaches 30 after
                    // 1500 ms.
                    if (zombieYs[currentZombie] < yLimit) {
                        // y is the full elapsed descent, because lane-2 entrants start at y = 0.
                        distance = (int) ((System.currentTimeMillis() - zombieStateTimes[currentZombie]) *
						    LevelConfig.speedsY[GameState.level] / 1000);
                        if (zombieKinds[currentZombie] == 0) {
                            frameNumber = (int) (distance / 10) % 2;
                            painted = true;
                        } else if (zombieKinds[currentZombie] == 1) {
                            frameNumber = (int) (distance / 10) % 2;
                            painted = true;
                        } else if (zombieKinds[currentZombie] == 2) {
                            frameNumber = (int) (distance / 10) % 2;
                            painted = true;
                        }
                        // Column x comes from entry 2 of the lane table, which is a horizontal
                        // coordinate.
                        zombieXs[currentZombie] = laneYs[GameState.level % 2][zombieLanes[currentZombie]];
                        zombieYs[currentZombie] = distance;
                        if (zombieKinds[currentZombie] == 0) {
                            g.drawImage(zombieWalkRight[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (zombieKinds[currentZombie] == 1) {
                            g.drawImage(zombieAcidLeft[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (zombieKinds[currentZombie] == 2) {
                            g.drawImage(dogWalk[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        }
                    } else {
                        // At yLimit, a walking leg starts from the current spot, with an even
                        // chance of either direction.
                        zombieStartXs[currentZombie] = zombieXs[currentZombie];
                        zombieStartYs[currentZombie] = zombieYs[currentZombie];
                        zombieStateTimes[currentZombie] = System.currentTimeMillis();
                        int procRand;
                        if ((procRand = randomInt(2)) == 0) {
                            zombieStates[currentZombie] = 49;
                        } else {
                            zombieStates[currentZombie] = 50;
                        }
                        if (zombieKinds[currentZombie] == 0) {
                            g.drawImage(zombieWalkRight[0], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (zombieKinds[currentZombie] == 1) {
                            g.drawImage(zombieAcidLeft[0], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (zombieKinds[currentZombie] == 2) {
                            g.drawImage(dogWalk[0], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                        }
                    }
                    if (zombieKinds[currentZombie] == 0) {
                        g.drawImage(zombieWalkRight[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                    } else if (zombieKinds[currentZombie] == 1) {
                        g.drawImage(zombieAcidLeft[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                    } else if (zombieKinds[currentZombie] == 2) {
                        g.drawImage(dogWalk[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                    }
                    painted = true;
                }
                break;
        }
        // Fallback drawing for any entry that no case above marked as painted. The image is picked
        // from the state and lane; the death frames here use elapsed * 4 / duration, which
        // switches in quarters.
        if (!painted) {
            if (((zombieStates[currentZombie] == 57) && ((zombieLanes[currentZombie] == 0)
							|| (zombieLanes[currentZombie] == 1)
							|| (zombieLanes[currentZombie] == 2))) || (zombieStates[currentZombie] == 50)) {
                if (zombieKinds[currentZombie] == 0) {
                    g.drawImage(zombieWalkRight[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 1) {
                    g.drawImage(zombieAcidLeft[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 2) {
                    g.drawImage(dogWalk[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                }
                painted = true;
            } else if (((zombieStates[currentZombie] == 57) 
							&& ((zombieLanes[currentZombie] == 3)
							|| (zombieLanes[currentZombie] == 4))) || (zombieStates[currentZombie] == 49)) {
                if (zombieKinds[currentZombie] == 0) {
                    g.drawImage(zombieWalkLeft[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 1) {
                    g.drawImage(zombieAcid[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 2) {
                    g.drawImage(dogWalk[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                }
                painted = true;
            } else if (zombieStates[currentZombie] == 55) {
                if (zombieKinds[currentZombie] == 0) {//0 - zombie
                    g.drawImage(zombieDeadLeft[(int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 2) / LevelConfig.deathDurations[GameState.level] % 2)], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 1) {//1 - acid
                    g.drawImage(zombieDeadLeft[(int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 2) / LevelConfig.deathDurations[GameState.level] % 2)], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 2) {//2 - dog
                    g.drawImage(dogDie[(int) ((((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 2) / LevelConfig.deathDurations[GameState.level] / 2 + 2) % 2)], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                }
                painted = true;
            } else if (zombieStates[currentZombie] == 56) {
                if (zombieKinds[currentZombie] == 0) {//0 - zombie
                    g.drawImage(zombieDeadRight[(int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 2) / LevelConfig.deathDurations[GameState.level]) % 2], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 1) {//1 - acid
                    g.drawImage(zombieDeadRight[(int) (((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 2) / LevelConfig.deathDurations[GameState.level]) % 2], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 2) {//2 - dog
                    g.drawImage(dogDie[(int) ((((System.currentTimeMillis() - zombieStateTimes[currentZombie]) << 2) / LevelConfig.deathDurations[GameState.level] / 2 + 2) % 2)], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                }
                painted = true;
            } else if (zombieStates[currentZombie] == 51) {
                if (zombieKinds[currentZombie] == 0) {
                    g.drawImage(zombieShootLeft[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 2) {
                    g.drawImage(dogShoot[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                }
                painted = true;
            } else if (zombieStates[currentZombie] == 58) {
                if (zombieKinds[currentZombie] == 0) {
                    g.drawImage(zombieShootRight[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                } else if (zombieKinds[currentZombie] == 2) {
                    g.drawImage(dogShoot[frameNumber], zombieXs[currentZombie], zombieYs[currentZombie], Graphics.BOTTOM | Graphics.HCENTER);
                }
                painted = true;
            }
        }
        // A diagnostic line is printed if even the fallback drew nothing, for example for a state
        // code not handled above.
        if (!painted) {
            System.out.println("NOT PAINTED. kind = " + zombieKinds[currentZombie] + "; state = " + zombieStates[currentZombie]
                + "time = " + (System.currentTimeMillis() - zombieStateTimes[currentZombie]) + " posiyion = " + zombieLanes[currentZombie]);
        }
		// Every path except the two death removals returns false, so the entry stays at this
		// index.
		return false;
    }

    /**
     * Removes entry x by shifting every per-enemy array one slot down over indices x+1 to
     * zombieCount-1, which keeps the order of the remaining enemies. Any new per-enemy array must
     * also be shifted here, or its values would drift away from their entries.
     */
    private static void removeZombie(int x) {
        System.out.println("num = " + zombieCount);
        System.out.println("dest " + x);
        // Removing the last live entry needs no shift; the old values stay in the slot, but that
        // slot lies outside the live range.
        if (x != zombieCount - 1) {
            for (int i = x; i < zombieCount - 1; i++) {
                zombieStates[i] = zombieStates[i + 1];
                zombieLanes[i] = zombieLanes[i + 1];
                zombieStateTimes[i] = zombieStateTimes[i + 1];
                zombieStartXs[i] = zombieStartXs[i + 1];
                zombieStartYs[i] = zombieStartYs[i + 1];
                zombieXs[i] = zombieXs[i + 1];
                zombieYs[i] = zombieYs[i + 1];
                zombieKinds[i] = zombieKinds[i + 1];
            }
        }
        zombieCount--;
    }

    /**
     * Kills every zombie on the screen and not already dying and pays for each one, then restarts
     * its clock so the death animation starts now. Zombies still entering are left alone.
     */
    public static void collectRewards() {
        // A single pass over the live entries. States are rewritten in place, so an entry changed
        // here is not counted again in the same pass.
        for (int i = 0; i < zombieCount; i++) {
            // Zombies already in 55 or 56 are skipped, so they are not paid twice, and so are
            // entering ones (57).
            if ((zombieStates[i] != 55) && (zombieStates[i] != 56) && (zombieStates[i] != 57)) {
                // The death animation's clock starts now for every enemy killed here.
                zombieStateTimes[i] = System.currentTimeMillis();
                Dust.spawn(zombieXs[i], zombieYs[i]);
				if (zombieKinds[i] == 0) {//0 - zombie
                    	// The reward scales with height as reward * y / groundY, truncated to an
                    	// integer. For example, reward 10 at y 144 with groundY 288 pays 5, and on
                    	// the ground it pays the full 10.
                    	Wallet.amount += LevelConfig.zombieRewards[GameState.level] * zombieYs[i] / groundY;
				} 
				else if (zombieKinds[i] == 2) {//2 - dog
                    Wallet.amount += LevelConfig.dogRewards[GameState.level] * zombieYs[i] / groundY;
				} 
				else if (zombieKinds[i] == 1) {//1 - acid
                    Wallet.amount += LevelConfig.acidRewards[GameState.level] * zombieYs[i] / groundY;
				}
                // The start coordinates are frozen at the current spot; the death states draw at
                // zombieXs and zombieYs, which no longer change.
                zombieStartXs[i] = zombieXs[i];
                zombieStartYs[i] = zombieYs[i];
                // 49 and 51 die facing left, 50 and 58 facing right.
                if ((zombieStates[i] == 49) || (zombieStates[i] == 51)) {
                    zombieStates[i] = 55;
                } else if ((zombieStates[i] == 50) || (zombieStates[i] == 58)) {
                    zombieStates[i] = 56;
                }
            }
        }
    }
	
	/**
	 * Returns a value from 0 to limit - 1 using the low 15 bits (0 to 32767), and limit must be
	 * positive or % throws ArithmeticException. When limit does not divide 32768, small results
	 * are slightly more likely: for limit 10, results 0 to 7 each have one more source value than
	 * 8 and 9.
	 */
	public static int randomInt(int limit) {
		return (random.nextInt() & 0x7fff) % limit;//to protect from negative values
	}
}
