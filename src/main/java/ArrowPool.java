/*
 * Fixed pool of up to 40 player arrows, stored as parallel x and spawn-time arrays whose first
 * arrowCount slots are live. Each frame drawArrows derives an arrow's height from elapsed time and
 * tests it against live enemies and then the boss, writing hits into shared Enemies, Explosion and
 * Score state. removeArrow compacts the arrays after a hit or when the arrow leaves the top.
 */
import javax.microedition.lcdui.Graphics;

public final class ArrowPool {
    public static int arrowCount = 0;
    public static long[] arrowSpawnTimes = new long[40];
    private static int[] arrowXs = new int[40];

    public static void drawArrows(Graphics graphics) {
        arrows:
        for (int i = 0; i < arrowCount; i++) {
            // Arrows rise from above the player at the level's speed.
            int arrowY = -(int) (GameTuning.arrowSpeeds[Game.level] * (System.currentTimeMillis() - arrowSpawnTimes[i]) / 1000L) + Game.bottomY - Player.frames[0].getHeight();
            for (int enemy = 0; enemy < Enemies.count; enemy++) {
                // Skips states 55, 56 and 57; the box spans half the enemy width each side of its
                // x and runs from the image top down to its midpoint.
                if (Enemies.states[enemy] != 55 && Enemies.states[enemy] != 56 && Enemies.states[enemy] != 57 && Enemies.ys[enemy] < Enemies.maxY && arrowXs[i] > Enemies.xs[enemy] - (Enemies.images[0].getWidth() >> 1) && arrowXs[i] < Enemies.xs[enemy] + (Enemies.images[0].getWidth() >> 1) && arrowY > Enemies.ys[enemy] - Enemies.images[0].getHeight() && arrowY < Enemies.ys[enemy] - Enemies.images[0].getHeight() / 2) {
                    if (Enemies.types[enemy] == 1) {
                        Explosion.x = Enemies.xs[enemy];
                        Explosion.y = Enemies.ys[enemy];
                        Explosion.startTime = System.currentTimeMillis();
                        Feedback.onExplosion();
                        Enemies.onBombHit();
                    } else {
                        // State 49 becomes 55 and 50 becomes 56, restamping stateTimes.
                        if (Enemies.states[enemy] == 49) {
                            Enemies.stateTimes[enemy] = System.currentTimeMillis();
                            Enemies.states[enemy] = 55;
                        } else if (Enemies.states[enemy] == 50) {
                            Enemies.stateTimes[enemy] = System.currentTimeMillis();
                            Enemies.states[enemy] = 56;
                        }
                        if (Enemies.types[enemy] == 0) {
                            // At level 0 with ys 100 and maxY 200 this adds 5 * 100 / 200 = 2
                            // points.
                            Score.points += GameTuning.zombiePoints[Game.level] * Enemies.ys[enemy] / Enemies.maxY;
                        } else if (Enemies.types[enemy] == 2) {
                            Score.points += GameTuning.dogPoints[Game.level] * Enemies.ys[enemy] / Enemies.maxY;
                        }
                    }
                    removeArrow(i--);
                    // One arrow hits at most one enemy.
                    continue arrows;
                }
            }
            // The boss box is narrower: 3/10 of the width each side.
            if (arrowXs[i] > Enemies.bossX - Enemies.bossImages[0].getWidth() * 3 / 10 && arrowXs[i] < Enemies.bossX + Enemies.bossImages[0].getWidth() * 3 / 10 && arrowY > Enemies.bossY - Enemies.bossImages[0].getHeight() && arrowY < Enemies.bossY - Enemies.bossImages[0].getHeight() / 2 && Enemies.bossProgress == GameTuning.zombiesPerLevel[Game.level]) {
                // Health drops on every hit; the switch to 55 happens only when it reaches zero
                // and the boss is not already 55 or 56.
                if ((Enemies.bossHealth -= GameTuning.arrowDamages[Game.level]) <= 0 && Enemies.bossState != 55 && Enemies.bossState != 56) {
                    Enemies.bossStateTime = System.currentTimeMillis();
                    Enemies.bossState = 55;
                }
                removeArrow(i--);
                continue;
            }
            if (arrowY <= 0) {
                removeArrow(i--);
            } else {
                graphics.setClip(arrowXs[i] - (Sprites.arrow[0].getWidth() >> 1), arrowY - (Sprites.arrow[0].getHeight() >> 1), Sprites.arrow[0].getWidth(), Sprites.arrow[0].getHeight());
                graphics.drawImage(Sprites.arrow[0], arrowXs[i], arrowY, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    public static void addArrow(int x) {
        arrowCount++;
        arrowXs[arrowCount - 1] = x;
        arrowSpawnTimes[arrowCount - 1] = System.currentTimeMillis();
    }

    private static void removeArrow(int index) {
        // Shifts later arrows down, keeping firing order.
        for (int j = index; j < arrowCount - 1; j++) {
            arrowXs[j] = arrowXs[j + 1];
            arrowSpawnTimes[j] = arrowSpawnTimes[j + 1];
        }
        arrowCount--;
    }
}
