/*
 * Runs a MIDP full-screen canvas: a background thread repaints about every 20 ms, and each paint
 * first advances the current screen's state and then draws it. Screens are rows of screenTable,
 * and the first column picks the behaviour: logo frames, splash loading, scrolling menu, text
 * page, or game, which is handed to drawOverlay. Key callbacks only set flags in keyStates. Paint
 * and handleInput consume and clear those flags, and changeScreen resets all of them, so each
 * press acts once. changeScreen is the one place that loads a screen's image, menu rows or page,
 * starts or stops music and saves options. Options and progress are each kept as record 1 of their
 * own record store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable {

    /**
     * Slots are indexed by keyUp through keySoftRight. keyPressed sets them, and keyReleased
     * clears them, as does whichever code acts on them, so a held key is acted on once.
     */
    public static boolean[] keyStates = new boolean[7];

    // Индексы клавиш в keyStates
    public static int keyUp = 0;
    public static int keyDown = 1;
    private static int keyLeft = 2;
    private static int keyRight = 3;
    private static int keyFire = 4;
    public static int keySoftLeft = 5;
    public static int keySoftRight = 6;

    // Смена кадров логотипа
    private static long frameDelayMs = 3000;
    /**
     * Zero makes the first logo frame load on the first paint after changeScreen(5).
     */
    private static long lastFrameTime;

    /**
     * Set when screen 8 is entered. It makes the main menu show the longer row list, and makes
     * screen 9 call onShow instead of loadProgress.
     */
    protected static boolean resumeAvailable = false;

    public static GameCanvas instance; // this
    private static boolean running; // сбрасывается при подтверждении выхода в handleInput
    public static int screenWidth; // ширина холста
    public static int screenHeight; // высота холста
    /**
     * Index into screenTable. It is assigned at the end of changeScreen, so code run inside
     * changeScreen still sees the previous screen.
     */
    private static int currentScreen = 0; // текущий экран
    public static Image currentImage;

    // Таблица экранов
    private static short[][] screenTable = {
            // type title   _left _right image back next page rows
            {0, 9, 23, 7, -1, 7, -1, -1, 0}, // 0-меню
            {2, 4, -1, 9, -1, 0, -1, 26}, // 1-текст
            {2, 5, -1, 9, -1, 0, -1, 27}, // 2-текст
            {2, 11, 21, 22, -1, 0, -1, 28}, // 3-настройки звука
            {-1, -1, -1, -1, -1, -1, -1, -1}, // 4-сплэш
            {-2, -1, -1, -1, -1, -1, -1, -1}, // 5-лого
            {0, 3, 23, 10, -1, 0, -1, -1, 2}, // 6-настройки
            {2, 7, 21, 22, -1, 0, -1, 7}, // 7-выйти?
            {-3, -1, -1, -1, -1, -1, -1}, // 8-игра
            {-3, -1, -1, -1, -1, -1, -1}, // 9-игра
            {0, 14, 23, -1, -1, -1, -1, -1, -1}
            // 10-спец
    };

    // Строки меню: пары [иконка, экран]
    private static int[][] levelRows = {
            { 2,8,3,6,5,2,4,1,7,7 }, // 0-старт
            { 8,9,2,8,3,6,5,2,4,1,7,7 }, // 1-продолжить
            { -2, -1, 14, -1 } // 2-настройки
    };

    private static int visibleRows = 0; // видимых строк (прокрутка)
    private static int rowCount = 0; // всего строк
    /**
     * Also reused as a step counter by the logo and splash screens, and as the chosen value on
     * screen 10.
     */
    private static int cursor = 0; // выделенная строка (абс.)
    private static int scrollOffset = 0; // первая видимая строка
    /**
     * Pairs of [icon, target screen]: row r uses entries 2r and 2r+1.
     */
    private static int[] rowValues;
    /**
     * changeScreen sets this twice: first to the space taken by the title and image, which sizes
     * the window, then to the Y that centres the window.
     */
    private static int listTop = 0; // Y начала списка
    private static int titleIcon = 0; // заголовок вверху
    public static int softKeyLeftIcon = 0; // левая софт-кнопка
    public static int softKeyRightIcon = 0; // правая софт-кнопка

    public static short[] pageData; // текст текущей страницы

    public static byte[] byteBuffer; // буфер байт

    public static int scrollPos; // позиция скролла текста

    private static int rowHeight = 20; // высота строки и панелей
    /**
     * Number of onScroll steps the splash runs before it leaves; zero until setExtraRows is
     * called.
     */
    private static int extraRows = 0; // доп. шаги загрузки


    /**
     * Clears a bottom strip rowHeight pixels tall and draws the left and right soft-key icons at
     * its corners; -1 leaves that side empty.
     */
    public static void drawSoftKeys(Graphics g, int i, int i1) {
        int j = screenHeight - rowHeight;
        g.setClip(0, j, screenWidth, screenHeight);
        g.setColor(0);
        g.fillRect(0, j, screenWidth, screenHeight);
        g.setColor(0);
        g.drawRect(0, j, screenWidth - 1, screenHeight - 1);
        if (i != -1) Renderer.drawIcon(g, i, 0, screenHeight, 8);
        if (i1 != -1)
            Renderer.drawIcon(g, i1, screenWidth, screenHeight, 10);
    }

    /**
     * onScroll, onHide, onShow, onAction, onKeyEvent and drawOverlay are empty in this class. They
     * are reached through instance or this, so an override on the constructed object receives the
     * calls.
     */
    public void onScroll(int i) {}

    public void setResumeAvailable() {
        resumeAvailable = true;
    }

    public void onHide() {}

    public void onShow() {}

    /**
     * Publishes itself as instance before starting the thread, because run and the static screen
     * code reach the canvas through it.
     */
    public GameCanvas() {
        instance = this;
        setFullScreenMode(true); // полный экран
        (new Thread(this)).start();
    }

    /**
     * Each paint updates state for the current screen type and then draws. Type -3 skips both and
     * only calls drawOverlay.
     */
    protected void paint(Graphics g) {
        if (!running) return;
        if (screenTable[currentScreen][0] == -3) {
            drawOverlay(g);
            return;
        }

        if (screenTable[currentScreen][0] == -1) {
            // SPLASH: загрузка + автопереход
            switch (cursor)
            {
                // Splash steps: steps 0 and 1 handle sound, steps 2 to extraRows+1 each call
                // onScroll once, and the next paint leaves. With extraRows 7, onScroll gets 0
                // through 6 and the exit happens at cursor 9.
                case 0: Renderer.playSound("f");
                    cursor++;
                    break;
                case 1: Renderer.stopSound("t");
                    cursor++;
                    break;
                default:
                    if (cursor > extraRows + 1) {
                        // On first run there is no options record, so the splash goes to screen 10
                        // to pick a value before the menu.
                        if (recordExists("bobr.save.opt")) {
                            loadOptions();
                            changeScreen(0);
                        } else changeScreen(10);
                    }
                    else {
                        instance.onScroll(cursor - 2);
                        cursor++;
                    }
                    break;
            }

        } else if (screenTable[currentScreen][0] == -2) {
            try // LOGO: кадры "/l(N).png", замена через 3 сек
            {
                screenWidth = instance.getWidth();
                screenHeight = instance.getHeight();
                long curTime;
                if ((curTime = System.currentTimeMillis()) - lastFrameTime > frameDelayMs) {
                    // Следующий кадр
                    currentImage = Image.createImage("/l" + cursor + ".png");
                    cursor++;
                    lastFrameTime = curTime;
                }
            } catch (Exception e) {
                changeScreen(4);
                handleInput();
            }
        } else {
            // Скроллинг меню
            if (screenTable[currentScreen][0] == 0) {
                // Up moves the cursor within the window. At the window's top row it scrolls, and
                // at the list top it wraps to the last row with the window at the end. Example
                // with 6 rows, 4 visible: up from row 0 gives cursor 5 and scrollOffset 2.
                if (keyStates[0]) {
                    keyStates[0] = false;
                    if (cursor <= scrollOffset) { // курсор дошёл до верху окна
                        if (scrollOffset > 0) { // не самый верх списка -> сдвиг вверх
                            scrollOffset--;
                            cursor--;
                        } else { // самый верх -> курсор в конец
                            cursor = rowCount - 1;
                            scrollOffset = Math.max(rowCount - visibleRows, 0);
                        }
                    } else // просто вверх
                        cursor--;
                } else if (keyStates[keyDown]) {
                    keyStates[keyDown] = false;
                    // Down mirrors up. With 6 rows, 4 visible, cursor 3 and offset 0: 3 is not
                    // below 0+4-1, and offset 0 is below 2, so offset becomes 1 and cursor 4. From
                    // the last row, both reset to 0.
                    if (cursor < visibleRows + scrollOffset - 1) { // курсор ещё в окне
                        if (cursor < rowCount - 1) // не дошёл до низа -> вниз
                            cursor++;
                        else // конец -> в начало
                            cursor = 0;
                    } else { // ОКНО (не курсор) дошло до низа
                        if (scrollOffset < rowCount - visibleRows) { // не самый низ -> сдвиг вниз
                            scrollOffset++;
                            cursor++;
                        } else { // самый низ -> в начало
                            cursor = 0;
                            scrollOffset = 0;
                        }
                    }
                }
            }
            // Logo and splash never reach handleInput, so keys are ignored on those screens.
            handleInput();
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(2236962);
        g.fillRect(0, 0, screenWidth, screenHeight);
        renderScreen(g);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0xff0000);
    }

    /**
     * Screen 5 is set before running turns true, so paint draws nothing until the logo state is
     * ready.
     */
    public void run() {
        screenWidth = getWidth();
        screenHeight = getHeight();
        changeScreen(5); // логотип
        running = true;
        // serviceRepaints waits for paint to finish, so all screen logic runs at this loop's pace.
        // The loop ends once handleInput clears running on screen 7.
        while (running) {
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(20); // ~50 FPS
            } catch (Exception exception1) {
            }
        }
        try {
            Mid.ins.destroyApp(true);
        } catch (Exception e) {
        }
    }

    /**
     * Each direction and fire accept both the digit character and a negative code. Soft keys only
     * clear their flag and call no hook, and '#' is ignored.
     */
    protected void keyReleased(int i) {
        if (i == '6' || i == -4) {
            keyStates[keyRight] = false;
            onAction(6);
            return;
        }
        if (i == '4' || i == -3) {
            keyStates[keyLeft] = false;
            onAction(4);
            return;
        }
        if (i == '2' || i == -1) {
            keyStates[0] = false;
            onAction(2);
            return;
        }
        if (i == '8' || i == -2) {
            keyStates[keyDown] = false;
            onAction(8);
            return;
        }
        if (i == '9') {
            onAction(9);
            return;
        }
        if (i == '3') {
            onAction(3);
            return;
        }
        if (i == '1') {
            onAction(1);
            return;
        }
        if (i == '0') {
            onAction(0);
            return;
        }
        if (i == '#') return;
        if (i == '7') {
            onAction(7);
            return;
        }
        if (i == '5' || i == -5) {
            keyStates[keyFire] = false;
            onAction(5);
            return;
        }
        if (i == -6) {
            keyStates[keySoftLeft] = false;
            return;
        }
        if (i == -7) {
            keyStates[keySoftRight] = false;
            return;
        }
    }


    /**
     * Mirrors keyReleased, but sets flags instead of clearing them and calls onKeyEvent.
     */
    protected void keyPressed(int i) {
        if (i == '6' || i == -4) {
            keyStates[keyRight] = true;
            onKeyEvent(6);
            return;
        }
        if (i == '4' || i == -3) {
            keyStates[keyLeft] = true;
            onKeyEvent(4);
            return;
        }
        if (i == '2' || i == -1) {
            keyStates[0] = true;
            onKeyEvent(2);
            return;
        }
        if (i == '8' || i == -2) {
            keyStates[keyDown] = true;
            onKeyEvent(8);
            return;
        }
        if (i == '9') {
            onKeyEvent(9);
            return;
        }
        if (i == '3') {
            onKeyEvent(3);
            return;
        }
        if (i == '1') {
            onKeyEvent(1);
            return;
        }
        if (i == '0') {
            onKeyEvent(0);
            return;
        }
        if (i == '#') return;
        if (i == '7') {
            onKeyEvent(7);
            return;
        }
        if (i == '5' || i == -5) {
            keyStates[keyFire] = true;
            onKeyEvent(5);
            return;
        }
        if (i == -6) {
            keyStates[keySoftLeft] = true;
            return;
        }
        if (i == -7) {
            keyStates[keySoftRight] = true;
            return;
        }
    }

    public void onAction(int i) {}

    public void onKeyEvent(int i) {}

    /**
     * Shared path of every transition. Clearing keyStates first keeps the press that caused the
     * switch from acting again on the new screen.
     */
    public static void changeScreen(int screen) {
        for (int i = 0; i < keyStates.length; i++) keyStates[i] = false;
        if (screen == 0) MusicPlayer.play(0);
        else MusicPlayer.stop();
        // Runs before the -1 check, so changeScreen(-1) from a settings screen still saves.
        if (currentScreen == 6 || currentScreen == 10 || currentScreen == 3) saveOptions(); // уходим с экрана настроек
        if (screen == -1) return; // без перехода
        // Columns: 0 type, 1 title icon, 2 and 3 soft-key icons, 4 image number, 5 back target, 6
        // next target, 7 page, 8 menu row set. Rows differ in length: index 7 is read only for
        // type 2 and index 8 only for type 0, and those rows are long enough to hold them.
        short[] images = screenTable[screen];
        short type = images[0];
        titleIcon = images[1];
        softKeyLeftIcon = images[2];
        softKeyRightIcon = images[3];
        if (images[4] != -1)
            try {
                currentImage = Image.createImage("/" + images[4] + ".png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        else currentImage = null;
        switch (type) {
            case -3: // игра
                // Screen 8 starts play and marks resume as possible. Screen 9 resumes the
                // in-memory session through onShow, or else reads the saved one.
                if (screen == 8) instance.setResumeAvailable();
                else if (resumeAvailable) instance.onShow();
                else instance.loadProgress();
                break;

            case -2: // LOGO — первый кадр + таймер
                cursor = 0;
                lastFrameTime = 0;
                break;

            case -1: // SPLASH — экран загрузки
                cursor = 0;
                try
                {
                    currentImage = Image.createImage("/splash.png");
                } catch (Exception e){}
                break;

            case 0: // МЕНЮ — Различная лента строк
                try {
                    listTop = rowHeight;
                    if (currentImage != null)
                        listTop += currentImage.getHeight();
                    cursor = 0;
                    scrollOffset = 0;

                    // Строки по числу элементов Renderer
                    if (images[8] == -1) {
                        // Screen 10 builds its rows from Renderer.getCount(). With a count of 3
                        // the array is -10,-10,-11,-11,-12,-12, so row k shows icon -10-k and
                        // targets that same value.
                        rowValues = new int[Renderer.getCount() << 1];
                        for (int i2 = 0; i2 < rowValues.length; i2++)
                            rowValues[i2] = -10 - (i2 / 2);
                    } else { // набор строк из levelRows
                        // levelRows 0 and 1 differ only by an extra leading row (icon 8, screen
                        // 9). The main menu switches to the longer set when a save exists or a
                        // game can be resumed.
                        rowValues = levelRows[images[8]];
                        if ((recordExists("bobr.save") || resumeAvailable) && screen == 0)
                            rowValues = levelRows[images[8] + 1];
                    }
                    rowCount = rowValues.length / 2;
                    // Example: height 320 and no image give listTop 20 and room for (320-20-20)/23
                    // = 12 rows. With 5 rows, visibleRows is 5 and the window starts at 160 -
                    // 115/2 = 103.
                    visibleRows = Math.min(rowCount, (screenHeight - rowHeight - listTop) / (rowHeight + 3));

                    listTop = screenHeight / 2 - visibleRows * (rowHeight + 3) / 2; // центрируем ОКНО
                } catch (Exception _ex) {}
                break;

            case 2: // ТЕКСТ — загружаем страницу
                pageData = Renderer.loadPageData(images[7], screenWidth);
                break;
        }
        System.gc();
        currentScreen = screen;
    }

    /**
     * Draws over the whole canvas in order: title strip, soft-key strip, the image below the title
     * for types 0 and up, then the type's own content.
     */
    private static void renderScreen(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0x3E2918);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (titleIcon != -1) {// Полоса заголовка
            g.setClip(0, 0, screenWidth, rowHeight);
            g.setColor(0x1D1C26);
            g.fillRect(0, 0, screenWidth, rowHeight);
            g.setColor(0x136A4C);
            g.drawRect(0, 0, screenWidth - 1, rowHeight - 1);
            Renderer.drawIcon(g, titleIcon, screenWidth / 2, 0, 1);
        }
        drawSoftKeys(g, softKeyLeftIcon, softKeyRightIcon);

        // Изображения в зависимости от типа
        if (currentImage != null && screenTable[currentScreen][0] >= 0) {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(currentImage, screenWidth / 2, rowHeight + 2, Graphics.HCENTER | Graphics.TOP);
        }
        switch (screenTable[currentScreen][0]) {

            case -2: // Логотип в центре
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.drawImage(currentImage,
                        screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                break;

            case -1: // SPLASH — картинка + полоса прогресса
                g.setClip(0, 0, screenWidth, screenHeight);
                g.drawImage(currentImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                // полоса внизу: чёрный фон, жёлтый прогресс загрузки
                g.setColor(0);
                g.fillRect(0, screenHeight - 4, screenWidth, 4);
                g.setColor(0xFF, 0xBF, 0x00);
                // Progress is cursor over extraRows+2, so the bar is full at the step where the
                // splash exits.
                g.fillRect(0, screenHeight - 3, screenWidth * cursor / (extraRows + 2), 3);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(0xffffffff);
                break;

            case 0: // МЕНЮ: цикл по видимым строкам
            for (int row = 0; row < visibleRows; row++) {
                int rowX = screenWidth / 40;
                int rowY = listTop + row * (rowHeight + 3);
                boolean isRowSelected = row + scrollOffset == cursor;
                // Rows start at width/40 and span 19/20 of the width; at 240 pixels wide that is x
                // 6 and width 228.
                int rw = screenWidth * 19 / 20;

                // + binds before <<, so this reads entry 2*(row+scrollOffset), the icon of that
                // absolute row.
                int value = rowValues[row + scrollOffset << 1]; // пара [иконка, экран]

                g.setClip(rowX, rowY, rw, rowHeight);
                g.setColor(isRowSelected ? 0xA7B759 : 0x1D1C26);
                g.fillRect(rowX, rowY, rw, rowHeight);
                g.setColor(isRowSelected ? 0x25D499 : 0x1A9269);
                g.drawRect(rowX, rowY, rw - 1, rowHeight - 1);

                Renderer.drawIcon(g, value, rowX + rw / 2, rowY + rowHeight / 2, 5);
            }
                break;

            case 2: // ТЕКСТОВЫЙ ЭКРАН
                int h = screenHeight - (rowHeight << 1);
                g.setClip(0, rowHeight, screenWidth, h);

                // Фон и рамка области текста
                g.setColor(0x28241D);
                g.fillRect(0, rowHeight, screenWidth, h);
                g.setColor(0);
                g.drawRect(0, rowHeight, screenWidth, h);
                // drawPage takes the current offset and returns the one to keep, so scrolling
                // persists across frames until a new page is loaded.
                scrollPos = Renderer.drawPage(g, pageData, scrollPos,
                        new int[] {0, rowHeight, screenWidth, screenHeight - rowHeight},
                        5);
                break;
        }
    }

    /**
     * Called every frame for menu and text screens. The right soft key follows the back column.
     * Fire or the left soft key runs a screen-specific action, or else follows the next column.
     */
    private static void handleInput() {
        if (keyStates[keySoftRight]) {
            keyStates[keySoftRight] = false;
            changeScreen(screenTable[currentScreen][5]);
            return;
        }
        if (keyStates[keySoftLeft] || keyStates[keyFire]) {
            // во избегание двойного accept
            keyStates[keyFire] = false;
            keyStates[keySoftLeft] = false;

            // --- специфичные действия ---
            if (currentScreen == 3) { // настройки звука -> меню
                LevelConfig.musicEnabled = true;
                changeScreen(0);
                return;
            }
            if (currentScreen == 10) { // выбор -> меню
                // The selected row index becomes Renderer.volume. Leaving screen 10 saves options
                // inside changeScreen, so on first run the record is written on the way to screen
                // 3.
                Renderer.volume = (byte) cursor;
                if (recordExists("bobr.save.opt")) changeScreen(0);
                else changeScreen(3);
                return;
            }
            if (currentScreen == 6) { // настройки -> сохранить
                // переключить музыку или -> экран 10
                if (cursor == 0) LevelConfig.musicEnabled = !LevelConfig.musicEnabled;
                else changeScreen(10);

                // Saves right away, because toggling music does not leave the screen.
                saveOptions();
                return;
            }

            // --- выход ---
            if (currentScreen == 7) {
                try {
                    running = false; // главный цикл завершится
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            // --- общий переход ---
            // переход по таблице экранов
            int i = screenTable[currentScreen][6];
            // Menus take the target from the chosen row's second entry instead of the table's next
            // column.
            if (screenTable[currentScreen][0] == 0)
                i = rowValues[(cursor << 1) + 1]; // рядок меню
            changeScreen(i);
        }
    }

    public void drawOverlay(Graphics g) {} // для оверлея поверх игры

    /**
     * Sets the splash to seven onScroll steps before it leaves, which puts its exit at cursor 9.
     */
    public static void setExtraRows(int count) {
        extraRows = 7;
    }

    // обращение к хранилищу
    public void loadProgress() {
        // Field order must match saveProgress: int level (kept as a byte), int, long, int,
        // boolean. A missing store makes openRecord return null, and the resulting exception is
        // caught, leaving the fields as they were.
        DataInputStream dis = openRecord("bobr.save");
        try {
            GameState.level = (byte) dis.readInt();
            System.out.println("load level " + GameState.level + 1);
            ZombieManager.spawnedTotal = dis.readInt();
            GameState.playTime = dis.readLong();
            Wallet.bonus = dis.readInt();
            LevelConfig.musicEnabled = dis.readBoolean();
            dis.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void saveProgress() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // This write order defines the record layout that loadProgress reads back.
            dos.writeInt(GameState.level);
            System.out.println("save " + GameState.level + 1);
            dos.writeInt(ZombieManager.spawnedTotal);
            dos.writeLong(GameState.playTime);
            dos.writeInt(Wallet.bonus);
            dos.writeBoolean(LevelConfig.musicEnabled);
            writeRecord(baos, "bobr.save");
            dos.close(); // закрываем поток
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout is two booleans then one byte, matching saveOptions.
     */
    private static void loadOptions() { // Чтение сохранённых настроек
        try {
            DataInputStream stream = openRecord("bobr.save.opt");
            LevelConfig.musicEnabled = stream.readBoolean();
            LevelConfig.soundEnabled = stream.readBoolean();
            Renderer.volume = stream.readByte();
            stream.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private static void saveOptions() {
        ByteArrayOutputStream baos;
        DataOutputStream dos = new DataOutputStream(baos = new ByteArrayOutputStream());
        try {
            dos.writeBoolean(LevelConfig.musicEnabled);
            dos.writeBoolean(LevelConfig.soundEnabled);
            dos.writeByte(Renderer.volume);
            writeRecord(baos, "bobr.save.opt");
            dos.close(); // закрываем поток
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies record 1 into memory and closes the store before returning, so the stream holds no
     * store open. Any failure, including a missing store, returns null.
     */
    private static final DataInputStream openRecord(String name) {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, false);
            byte[] b = rs.getRecord(1);
            rs.closeRecordStore();
            return new DataInputStream(new ByteArrayInputStream(b));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opening without create throws when the store is absent; that throw is how absence is
     * detected.
     */
    private static boolean recordExists(String s)
    {
        try {
            RecordStore.openRecordStore(s, false).closeRecordStore();
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * setRecord on ID 1 fails in a fresh store, so the first write falls back to addRecord, which
     * gives the first record of a new store ID 1; later writes overwrite it. Returns false only
     * when the store cannot be opened or written at all.
     */
    private static boolean writeRecord(ByteArrayOutputStream baos, String name) {
        boolean isRecordAdded = false;
        try { // Открываем (или создаём) хранилище, пишем в слот 1
            RecordStore rs = RecordStore.openRecordStore(name, true);
            try {
                rs.setRecord(1, baos.toByteArray(), 0, baos.size()); // попытаться перезаписать запись
            } catch (Exception e) { // если слом - сделаем запись
                rs.addRecord(baos.toByteArray(), 0, baos.size());
                e.printStackTrace();
            }
            rs.closeRecordStore();
            isRecordAdded = true;
        }
        catch (Exception ex) { }
        return isRecordAdded;
    }

    /**
     * True only when the resource can be opened from the application's class path.
     */
    public static boolean resourceExists(String s) {
        boolean ret = false;
        try {
            InputStream stream;
            if ((stream = Mid.ins.getClass().getResourceAsStream(s)) != null) {
                ret = true;
                stream.close();
            }
        } catch (Exception ex) {
            ret = false;
        }
        return ret;
    }

    protected void hideNotify() {onHide();} // свернуть приложение
    protected void showNotify() {
        // Returning to the foreground during play drops to the main menu, where resumeAvailable
        // keeps the continue row.
        if (screenTable[currentScreen][0] == -3) changeScreen(0);
    } // вернуться в приложение

}
