/*
 * Keeps up to 40 rising projectiles as parallel arrays of start X and launch time. Each frame it
 * works out their height from elapsed time, tests them against zombies and then the boss, and
 * draws the survivors. A hit changes state in ZombieManager, Splatter or Wallet and removes the
 * label; labels that pass the top of the screen are removed too.
 */
import javax.microedition.lcdui.Graphics;

public final class FloatingLabels { // всплывающие "плашки"

    // Плашки (макс 40)
    public static int floatCount = 0; // кол-во
    /**
     * Only the first floatCount entries are live; removeFloat keeps them packed.
     */
    public static long[] floatStartTimes = new long[40]; // время появления
    private static int[] floatXs = new int[40]; // X-позиции

    // Движение плашек вверх + столкновения
    public static void drawFloats(Graphics g) {
        labels:
        for (int i = 0; i < floatCount; i++) {
            // Позиция плашки растёт со временем (движение вверх)
            int floatY = (int) (LevelConfig.floatSpeeds[GameState.level] * (System.currentTimeMillis() - floatStartTimes[i]) / 1000L);
            floatY = -floatY + GameState.baseY - Player.images[0].getHeight();
            // Проверка столкновения с зомби
            for (int j = 0; j < ZombieManager.zombieCount; j++) {
                // A zombie is skipped if it is in states 55-57, at or below groundY, more than
                // half its sprite width from the label, or if the label is not yet above the
                // zombie's midpoint.
                if (ZombieManager.zombieStates[j] == 55
                        || ZombieManager.zombieStates[j] == 56
                        || ZombieManager.zombieStates[j] == 57
                        || ZombieManager.zombieYs[j] >= ZombieManager.groundY
                        || floatXs[i] <= ZombieManager.zombieXs[j] - (ZombieManager.zombieWalkLeft[0].getWidth() >> 1)
                        || floatXs[i] >= ZombieManager.zombieXs[j] + (ZombieManager.zombieWalkLeft[0].getWidth() >> 1)
                        || floatY >= ZombieManager.zombieYs[j] - ZombieManager.zombieWalkLeft[0].getHeight() / 2)
                    continue; // нет попадания или за землёй

                if (ZombieManager.zombieKinds[j] == 1) {
                    // Вид 1 — запоминаем точку и время попадания
                    Splatter.hitX = ZombieManager.zombieXs[j];
                    Splatter.hitY = ZombieManager.zombieYs[j];
                    Splatter.hitTime = System.currentTimeMillis();
                    ZombieManager.collectRewards();
                } else {
                    // Смена состояния зомби
                    if (ZombieManager.zombieStates[j] == 49) {
                        ZombieManager.zombieStateTimes[j] = System.currentTimeMillis();
                        ZombieManager.zombieStates[j] = 55;
                    } else if (ZombieManager.zombieStates[j] == 50) {
                        ZombieManager.zombieStateTimes[j] = System.currentTimeMillis();
                        ZombieManager.zombieStates[j] = 56;
                    }
                    // Добавляем очки в зависимости от типа
                    if (ZombieManager.zombieKinds[j] == 0) {
                        // The reward scales with depth: coin value 10 at zombieY 150 over groundY
                        // 300 adds 5, using integer division.
                        Wallet.score += LevelConfig.coinValues[GameState.level] * ZombieManager.zombieYs[j] / ZombieManager.groundY;
                    } else if (ZombieManager.zombieKinds[j] == 2) {
                        Wallet.score += LevelConfig.gemValues[GameState.level] * ZombieManager.zombieYs[j] / ZombieManager.groundY;
                    }
                }
                // Убираем плашку
                removeFloat(i--);
                continue labels;
            }
            // Проверка попадания по боссу
            if (floatXs[i] > ZombieManager.bossX - ZombieManager.bossWalk[0].getWidth() * 3 / 10
                    && floatXs[i] < ZombieManager.bossX
                    + (ZombieManager.bossWalk[0].getWidth() * 3) / 10
                    && floatY < ZombieManager.bossY
                    - ZombieManager.bossWalk[0].getHeight() / 2
                    && ZombieManager.killCount == LevelConfig.killGoals[GameState.level]) {
                // Попали — даём урон, если здоровье кончилось -> состояние 55
                ZombieManager.bossHealth -= LevelConfig.bossDamages[GameState.level];
                if (ZombieManager.bossHealth <= 0
                        && ZombieManager.bossState != 55
                        && ZombieManager.bossState != 56) {
                    ZombieManager.bossPhaseStart = System.currentTimeMillis();
                    ZombieManager.bossState = 55;
                }
                removeFloat(i--);
                continue;
            }
            // Плашка улетела за экран
            if (floatY <= 0) {
                // Removed once it reaches the top edge.
                removeFloat(i--);
            } else {
                // Рисуем плашку на текущей позиции
                int x = floatXs[i];
                int y = floatY;
                // The clip is the image's box centred on the label, so nothing outside it is
                // touched.
                g.setClip(x - (MathUtil.floatImages[0].getWidth() >> 1), y - (MathUtil.floatImages[0].getHeight() >> 1), MathUtil.floatImages[0].getWidth(), MathUtil.floatImages[0].getHeight());
                g.drawImage(MathUtil.floatImages[0],
                        x, y,
                        Graphics.VCENTER | Graphics.HCENTER);
            }
        }
    }

    /**
     * Appends at floatCount. The arrays hold 40 entries, so callers must keep the count below
     * that.
     */
    public static void addFloat(int x) {
        floatCount++;
        floatXs[floatCount - 1] = x;
        floatStartTimes[floatCount - 1] =
                System.currentTimeMillis();
    }

    // Удаление i-й плашки — сдвиг массивов влево
    private static void removeFloat(int index) {
        // Shifts later entries left to keep order and packing; the label that followed now sits at
        // index.
        for (int i = index; i < floatCount - 1; i++) {
            floatXs[i] = floatXs[i + 1];
            floatStartTimes[i] =
                    floatStartTimes[i + 1];
        }
        floatCount--;
    }

}
