/*
 * Holds up to 50 splat marks at fixed positions and draws all of them every frame. add appends a
 * mark; when the buffer is full it drops the oldest by shifting the rest left, so the newest
 * always sits in the last slot. loadFrames must run before render, which draws from img.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Dust {
    private static Image[] img;
    public static int count = 0;
    private static int[] xs = new int[50];
    private static int[] ys = new int[50];
    private static int[] frames = new int[50];

    public static void loadFrames() {
        img = new Image[1];
        try {
            // The loop runs once and loads shmyak1.png into the single slot.
            for (int i = 0; i <= 0; i++) {
                img[i] = Image.createImage("/shmyak" + (i + 1) + ".png");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void render(Graphics g) {
        for (int i = 0; i < count; i++) {
            g.setClip(0, 0, Game.W, Game.H);
            g.drawImage(img[frames[i]], xs[i], ys[i], Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public static void add(int xc, int yc) {
        if (count < 50) {
            count++;
        } else {
            //Буфер заполнен: сдвигаем, вытесняя самый старый элемент
            for (int i = 0; i < count - 1; i++) {
                xs[i] = xs[i + 1];
                ys[i] = ys[i + 1];
                frames[i] = frames[i + 1];
            }
        }
        // When count was already 50 it stays 50, so this fills slot 49, which the shift has freed.
        xs[count - 1] = xc;
        ys[count - 1] = yc;
        frames[count - 1] = Guys.rand(1);
    }
}
