/*
 * Keeps up to 40 falling signs in parallel arrays, with count marking how many leading slots are
 * live. spawn adds one only when ZombieManager.randomInt(15) returns 0 and Player.fireDelay has
 * passed since Player.lastHitTime. Each frame, render moves every sign by its elapsed time and
 * tests it against the player's box. A sign that touches the player records a hit or adds score
 * and is removed; one past the screen bottom is removed; any other is drawn. removeAt keeps the
 * live slots packed.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Wallet {
    public static int count = 0;  //Число объектов на сцене
    public static long[] fireTimes = new long[40]; //Массив с временем "рождения" каждого объекта
    private static int[] xs = new int[40]; //Массив с координатой "x" - центр объекта
    private static int[] ys = new int[40]; //Массив с координатой "y"
    private static boolean[] hostile = new boolean[40]; //Массив, показывающий, наносит ли объект удар игроку или приносит очки
    public static int score;
    public static int bonus;
    private static Image signImage;

    public static void render(Graphics g) {
        int y;
        for (int i = 0; i < count; i++) {
            //Первые 300 мс объект поднимается, затем падает
            if (System.currentTimeMillis() - fireTimes[i] <= 300) {
                // y is the sign's bottom edge, because it is drawn BOTTOM-anchored. With u = 100
                // and ys = 200, at 200 ms y = 200 - 20 = 180.
                y = -(int) ((LevelConfig.u[GameState.level] * (System.currentTimeMillis() - fireTimes[i])) / 1000) + ys[i];
            } else {
                // After 300 ms the sign moves down at u pixels per second from that height, so it
                // is back at ys after 600 ms. With u = 100 and ys = 200, at 1500 ms y = 150 + 200 -
                // 60 = 290.
                y = (int) ((LevelConfig.u[GameState.level] * (System.currentTimeMillis() - fireTimes[i])) / 1000) + ys[i] - LevelConfig.u[GameState.level] * 3 / 5;
            }
            
            // The sign counts as touching when its centre is within half the player width plus
            // half the sign width of Player.playerX. Its bottom edge must also lie between the
            // player's top and 3 px above the screen bottom plus the sign height.
            if (xs[i] > Player.playerX - Player.playerImages[0].getWidth() / 2 - signImage.getWidth() / 2
                    && xs[i] < Player.playerX + Player.playerImages[0].getWidth() / 2 + signImage.getWidth() / 2 &&
                           y > GameState.screenHeight - Player.playerImages[0].getHeight() - 3
                                    && y < GameState.screenHeight - 3 + signImage.getHeight()) {
                if (hostile[i]) {
                    //Объект попал в игрока: запоминаем время попадания
                    Player.lastHitTime = System.currentTimeMillis();
                } else {
                    score += LevelConfig.v[GameState.level];
                }
                // removeAt moves the next sign into slot i, so i steps back to it.
                removeAt(i--);
            } else {
                //Если объект не попал в игрока, убираем его со сцены, когда он уходит за нижнюю границу экрана
                if (y >= GameState.screenHeight + signImage.getHeight() - 3) {
                    removeAt(i--);
                } else {
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.drawImage(signImage, xs[i], y, Graphics.HCENTER | Graphics.BOTTOM);
                }
            }
        }
    }

    public static void loadImage() {
        try {
            signImage = Image.createImage("/fire_sign.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void spawn(int xc, int y){
        int rnd;
        rnd = ZombieManager.randomInt(15);
        if (rnd == 0) {
            if (System.currentTimeMillis() - Player.lastHitTime > Player.fireDelay) { //Новый объект появляется только спустя задержку после последнего попадания
                count++;
                xs[count - 1] = xc;
                // Clamps the centre so the whole sign stays on screen; with a 20 px wide image, x
                // stays between 10 and screenWidth - 10.
                if (xs[count - 1] < signImage.getWidth() / 2) xs[count - 1] = signImage.getWidth() / 2;
                if (xs[count - 1] > GameState.screenWidth - signImage.getWidth() / 2) xs[count - 1] = GameState.screenWidth - signImage.getWidth() / 2;
                ys[count - 1] = y;

                fireTimes[count - 1] = System.currentTimeMillis();
                hostile[count - 1] = true;
                }

        }
    }

    /**
     * Shifts every later slot down one in all four arrays, so live signs stay packed in 0..count-1
     * in their original order.
     */
    private static void removeAt(int i) {
        for (int j = i; j < count - 1; j++) {
            xs[j] = xs[j + 1];
            ys[j] = ys[j + 1];
            fireTimes[j] = fireTimes[j + 1];
            hostile[j] = hostile[j + 1];
        }
        count--;
    }
    
}
