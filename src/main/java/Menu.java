/*
 * Drives a full-screen MIDP canvas through a logo sequence, a loading screen, the menus and the
 * hand-off to the game, all from one background thread. The run loop repaints every 20 ms. Each
 * paint either gives the frame to gameLoop for game scenes or advances the scene with updateScene
 * and draws it with renderScene. setNextScene and constructScene copy a row of SC_DATA into shared
 * static fields (header, softs, curList, curItem, img) that the update and render steps read. Key
 * callbacks set flags in the static keys array, which updateScene and processSoft consume by
 * clearing them; progress and options are each kept as one record in their own RMS store.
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

/**
 * gameLoop, nextLoadPhase, gameKey, numKeyPressed, numKeyReleased, pauseGame and resumeGame are
 * empty here; the scene, load and key code call them at fixed points.
 */
public class Menu extends Canvas implements Runnable {
	
	/* Input */
	public static boolean[] keys = new boolean[7];
	/**
	 * Indices into keys; the values 0 to 6 match its seven slots, so a new logical key needs a
	 * larger array.
	 */
	public static int UP = 0;
	public static int DOWN = 1;
	public static int LEFT = 2;
	public static int RIGHT = 3;
	public static int FIRE = 4;
	public static int SOFT_L = 5;
	public static int SOFT_R = 6;
	
	/* Timing */
	private static long LOGO_DELAY = 3000;
	/**
	 * Set to 0 by constructScene for logo scenes, so the first logo image loads on the first
	 * update instead of after LOGO_DELAY.
	 */
	private static long lastTime;

	
	/** Here game updates state when in game. */
	public void gameLoop(Graphics g) {
	}
	
	/** Called for each extra loading phase while the load screen is shown. */
	public void nextLoadPhase(int nextPhase) {
	}

	
	/* GAME STUFFS */
   protected static boolean active = false;
	/**
	 * Becomes true once newGame runs; decides between resumeGame and loadGame for Continue, and
	 * whether the main menu offers Continue.
	 */
	private static boolean isActive() { return active; }
	public void newGame() { active = true; }
   public void pauseGame() { }
   public void resumeGame() { }

	
	/* MIDLET */
	public static Menu instance;
	/**
	 * The static scene code reaches the instance hooks through instance, so it is set before the
	 * thread starts.
	 */
	public Menu() {
		instance = this;

		setFullScreenMode(true);
		new Thread(this).start();
	}

	/**
	 * Screen size is read here, after full-screen mode is set in the constructor, and before the
	 * first scene is built.
	 */
	public void run() {
		W = getWidth();
		H = getHeight();

		createSceneInfo();
		
		setNextScene(SCENE_LOGO);
		
		running = true;
		
		while(running) {
			// serviceRepaints blocks until paint has run, so each loop pass updates and draws the
			// scene exactly once.
			repaint();
			serviceRepaints();
	
			try {
				Thread.sleep(20);
			} catch(Exception e) {}
		}
		
		// Reached only after running goes false from the exit query; the loop then ends and the
		// application is destroyed.
		try {
			Mid.ins.destroyApp(true);
		} catch(Exception e) {}
	}
	
	/**
	 * Called on every scene change so a key still flagged from the old scene doesn't act on the
	 * new one.
	 */
	private static void resetKeys() {
        for (int i=0; i<keys.length; i++)
           keys[i] = false;
     }	
	
	/**
	 * Digit keys and the listed negative codes map to the same logical key; the flag is cleared
	 * and the digit is passed on, while the pound key does nothing.
	 */
	protected void keyReleased (int keyCode) {

        switch (keyCode) {
			case KEY_NUM6:
			case -4:
				keys[RIGHT] = false;
				numKeyReleased(6);
				break;
			case KEY_NUM4:
			case -3:
				keys[LEFT] = false;
				numKeyReleased(4);
				break;
			case KEY_NUM2:
			case -1:
				keys[UP] = false;
				numKeyReleased(2);
				break;
			case KEY_NUM8:
			case -2:
				keys[DOWN] = false;
				numKeyReleased(8);
				break;
			case KEY_NUM9:
				numKeyReleased(9);
				break;
			case KEY_NUM3:
				numKeyReleased(3);
				break;
			case KEY_NUM1:
				numKeyReleased(1);
				break;
			case KEY_NUM0:
				numKeyReleased(0);
				break;
			case KEY_POUND:
				break;
			case KEY_NUM7:
				numKeyReleased(7);
				break;
			case KEY_NUM5:
			case -5:
				keys[FIRE] = false;
				numKeyReleased(5);
				break;
			case -6:
				keys[SOFT_L] = false;
				break;
			case -7:
				keys[SOFT_R] = false;
				break;
			default:
				break;
			}
	}
	
	/**
	 * Direction, fire and soft keys set their flag and call gameKey; digits 1, 3, 7, 9 and 0 only
	 * reach numKeyPressed.
	 */
	protected void keyPressed(int keyCode) {
		switch (keyCode) {
			case KEY_NUM6:
			case -4:
				keys[RIGHT] = true; gameKey(RIGHT);
				numKeyPressed(6);
				break;
			case KEY_NUM4:
			case -3:
				keys[LEFT] = true; gameKey(LEFT);
				numKeyPressed(4);
				break;
			case KEY_NUM2:
			case -1:
				keys[UP] = true; gameKey(UP);
				numKeyPressed(2);
				break;
			case KEY_NUM8:
			case -2:
				keys[DOWN] = true; gameKey(DOWN);
				numKeyPressed(8);
				break;
			case KEY_NUM9:
				numKeyPressed(9);
				break;
			case KEY_NUM3:
				numKeyPressed(3);
				break;
			case KEY_NUM1:
				numKeyPressed(1);
				break;
			case KEY_NUM0:
				numKeyPressed(0);
				break;
			case KEY_POUND:
				break;
			case KEY_NUM7:
				numKeyPressed(7);
				break;
			case KEY_NUM5:
			case -5:
				keys[FIRE] = true; gameKey(FIRE);
				numKeyPressed(5);
				break;
			case -6:
				keys[SOFT_L] = true; gameKey(SOFT_L);
				break;
			case -7:
				keys[SOFT_R] = true; gameKey(SOFT_R);
				break;
			default:
				break;
			}
	}

	public void gameKey(int key) { }
	public void numKeyPressed(int key) { }
	public void numKeyReleased(int key) { }
	
	
	
	
	
	/******/
	/* LoadGame
	/******/
	
	public void loadGame() {
		// recordGet gives null when the store can't be read; the first read then throws, and the
		// catch leaves all fields as they were.
		DataInputStream dis = recordGet(RS_GAME);
		
		try {
			// The read order must match saveGame: int level, int kills, long time, int gold,
			// boolean sound. The level is stored as an int and narrowed back to a byte.
			Game.LEV = (byte) dis.readInt();
			System.out.println("load level " + Game.LEV + 1);
			Guys.TOTAL_KILLED = dis.readInt();
			Game.time_game = dis.readLong();
			Coin.TOTAL_GOLD = dis.readInt();
			Data.isSoundOn = dis.readBoolean();

			dis.close();
		} catch(Exception e) {
         e.printStackTrace();
		}
	}


	/******/
	/* SaveGame
	/****/
	
	public void saveGame() {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try {
			dos.writeInt(Game.LEV);
			System.out.println("save " + Game.LEV + 1); 
			dos.writeInt(Guys.TOTAL_KILLED);
			dos.writeLong(Game.time_game);
			dos.writeInt(Coin.TOTAL_GOLD);
			dos.writeBoolean(Data.isSoundOn);
			
			// DataOutputStream passes writes straight through, so baos already holds all the bytes
			// before the streams are closed.
			recordSet(baos, RS_GAME);

			dos.close();
			baos.close();	
		} catch(Exception e) {e.printStackTrace();}
	}
	
	
	/******/
	/* Options load/save
	/****/
	
	/** Load options convenience method. */
	public static void loadOpt() {
		try {
			// A missing options store makes dis null and the first read throws; the catch keeps
			// the current settings.
			DataInputStream dis = recordGet(RS_OPT);
			
			Data.isSoundOn = dis.readBoolean();
			Data.isVibraOn = dis.readBoolean();
			FontText.curLang = dis.readByte();
			
			dis.close();
		} catch(Exception e) {e.printStackTrace();}
	}
	
	/** Save options convenience method. */
	public static void saveOpt() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try {
			dos.writeBoolean(Data.isSoundOn);
			dos.writeBoolean(Data.isVibraOn);
			// Same layout that loadOpt reads: sound flag, vibration flag, then the language index
			// as one byte.
			dos.writeByte(FontText.curLang);
			
			recordSet(baos, RS_OPT);
			
			dos.close();
			baos.close();
		} catch(Exception e) {e.printStackTrace();}
	}






	/*****/
	/*SOME ACCESSORY METHODS
	/*****/
	
	private static void drawBox(Graphics g, int pX, int pY, 
			int pWidth, int pHeight) {
			// Fills the box with a fixed dark colour and outlines it in black, clipped to the box.
			g.setClip(pX, pY, pWidth, pHeight);
			g.setColor(0x28241D);
			g.fillRect(pX, pY, pWidth, pHeight);
			g.setColor(0x000000);
			g.drawRect(pX, pY, pWidth, pHeight);
	}
	
	private static void drawButton(Graphics g, int pX, int pY, 
			boolean pCurrent, int pWidth, int pStr) {
			// One button row of height itemH; pCurrent picks the active or passive colours, and
			// pStr is a text code drawn centred in the button.
			g.setClip(pX, pY, pWidth, itemH);
			g.setColor(pCurrent?Data.COLOR_BUTTON_BCKG_ACT:Data.COLOR_BUTTON_BCKG_PAS);
			g.fillRect(pX, pY, pWidth, itemH);
			g.setColor(pCurrent?Data.COLOR_BUTTON_STROKE_ACT:Data.COLOR_BUTTON_STROKE_PAS);
			g.drawRect(pX, pY, pWidth - 1, itemH - 1);
			FontText.renderText(g, pStr, pX + pWidth / 2, pY + itemH / 2, 
				FontText.AA_CC, FontText.font_big_id);
	}
	
	private static void drawHeader(Graphics g, int pStr) {
			g.setClip(0, 0, W, itemH);
			g.setColor(Data.COLOR_HEADER_BCKG);
			g.fillRect(0, 0, W, itemH);
			g.setColor(Data.COLOR_HEADER_STROKE);
			g.drawRect(0, 0, W - 1, itemH - 1);
			// The header label is anchored at the centre-top of the bar.
			FontText.renderText(g, pStr, W / 2, 0, 
				FontText.AA_CT, FontText.font_big_id);
	}
	
	public static void drawLoadBar(Graphics g) {
		g.setClip(0, 0, W, H);
		g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(0x000000);
		g.fillRect(0, H - 4, W, 4);
		g.setColor(0xFFBF00);
		// Progress is curItem out of loadCnt + 2 steps; with loadCnt 3 and W 240, curItem 2 gives
		// 240 * 2 / 5 = 96 pixels.
		g.fillRect(0, H - 3, W * curItem / (loadCnt + 2), 3);
	}
	
	public static void drawSoftBar(Graphics g, int pSoftL, int pSoftR) {
		// The bar covers the bottom itemH pixels; -1 for a soft label means that side stays empty.
		g.setClip(0, H - itemH, W, H);
		g.setColor(Data.COLOR_SOFT_BCKG);
		g.fillRect(0, H - itemH, W, H);
		g.setColor(Data.COLOR_SOFT_STROKE);
		g.drawRect(0, H - itemH, W - 1, H - 1);
		if (pSoftL != -1) drawSoftL(g, pSoftL);
		if (pSoftR != -1) drawSoftR(g, pSoftR);
	}
	
	public static void drawSoftL(Graphics g, int pSoftL) {
		// Anchored left-bottom at the screen's bottom-left corner; drawSoftR mirrors this at the
		// bottom-right.
		FontText.renderText(g, pSoftL, 0, H, 
			FontText.AA_LB, FontText.font_big_id);
	}
	
	public static void drawSoftR(Graphics g, int pSoftR) {
		FontText.renderText(g, pSoftR, W, H, 
			FontText.AA_RB, FontText.font_big_id);
	}

	public void drawBG(Graphics g) {
		g.setClip(0, 0, W, H);
		g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * Looks the resource up through Mid.ins's class; true only when a stream comes back non-null,
	 * and any exception counts as missing.
	 */
	public static boolean fileExist(String fileName) {
		boolean exists = false;
		
		try {
			InputStream f =  Mid.ins.getClass().getResourceAsStream(fileName);
			
			if(f != null) {
				exists = true;
				f.close();
			}
		} catch(Exception e) {
			exists = false;
		}
		return exists;
	}
	
	
	/**
	* #################################
	* 										PAINTING
	* #################################
	*/
	protected void paint(Graphics g) {
		
		// Paints arriving before run sets running draw nothing, because the scene fields aren't
		// built yet.
		if(!running) return;
		
		// Game scenes skip the menu update and drawing entirely; gameLoop owns the whole frame.
		if(SC_DATA[curScene][0] == SC_TYPE_GAME) { gameLoop(g); return; }
		
		// The update runs before drawing, so a scene change made here is drawn in the same frame
		// with the new scene's fields.
		updateScene();
		drawBG(g);
		renderScene(g);
	}
	
	private static boolean running; // Is game currently running?
	
	/** Screen width/height. Make them static so that 
	 *  other classes can easily access them.	*/
	public static int H, W;
	

	
	/**
	* #################################
	* 								   MENU SYSTEM
	* #################################
	*
	* HOW TO ADD A SCENE
	* 1. Add this scene code SCENE_YOUR to it.
	* 2. Add new scene info to SC_DATA.
	* 3. In createSceneInfo() add new itemList's if needed.
	* 4. In updateScene() add new scene if needed.
	* 5. In renderScene() add new scene if needed.
	*/

	/** Scene codes. */
	public static final int SCENE_MAIN = 0;
	/**
	 * Scene codes double as row indices into SC_DATA, except SCENE_MORE, which has no row and is
	 * intercepted in setNextScene before any lookup.
	 */
	public static final int SCENE_HELP = 1;
	public static final int SCENE_ABOUT = 2;
	public static final int SCENE_SOUND_QUERY = 3;
	public static final int SCENE_LOAD = 4;
	public static final int SCENE_LOGO = 5;
	public static final int SCENE_OPTIONS = 6;
	public static final int SCENE_EXIT_QUERY = 7;
	public static final int SCENE_GAME = 8;
	public static final int SCENE_CONTINUE = 9;
	public static final int SCENE_LANG = 10;
	public static final int SCENE_MORE = 11;
	
	/** Current scene code. */
	public static int curScene = 0;
	
	/** Scene types. */
	public static final int SC_TYPE_LIST = 0;
	public static final int SC_TYPE_LOGO = -2;
	public static final int SC_TYPE_LOAD = -1;
	public static final int SC_TYPE_TEXT = 2;
	public static final int SC_TYPE_GAME = -3;
	


	/**
	 * Shared image for backgrounds, logos and the splash; setNextScene, constructScene and the
	 * logo update all replace it.
	 */
	public static Image img;
	
	/** Scene description: type, header, softL, softR,
	 *  background image, soft right scene, fire scene, text code, item list. */
	public static final short[][] SC_DATA = {
// 		type,				header,	softL,	softR,	bg image,	soft right scene,	fire scene,	text code,	item list
		{SC_TYPE_LIST, 	Data.T_MENU_MAIN, 	Data.T_BUTTON_SELECT,	Data.T_MENU_EXIT, 	-1, SCENE_EXIT_QUERY, -1, -1, 0}, // MAIN
		{SC_TYPE_TEXT, 	Data.T_MENU_HELP, 	-1, Data.T_MENU_MAIN, 	-1, SCENE_MAIN, -1, Data.T_DIALOG_HELP},// HELP
		{SC_TYPE_TEXT, 	Data.T_MENU_ABOUT, 	-1, Data.T_MENU_MAIN, 	-1, SCENE_MAIN, -1, Data.T_DIALOG_ABOUT},
		{SC_TYPE_TEXT, 	Data.T_OPTION_SOUND, 	Data.T_BUTTON_YES, Data.T_BUTTON_NO, -1, SCENE_MAIN, -1, Data.T_SOUND_TEXT},	// SOUND QUERY
		{SC_TYPE_LOAD, 	-1,-1,-1, -1, -1,	-1, -1},			// LOAD
		{SC_TYPE_LOGO, 	-1,-1,-1, -1, -1,	-1, -1},  		// LOGO
		{SC_TYPE_LIST, 	Data.T_MENU_SETTINGS, 	Data.T_BUTTON_SELECT, Data.T_MENU_BACK, -1, SCENE_MAIN, -1, -1, 2},	// OPTIONS
		{SC_TYPE_TEXT, 	Data.T_MENU_EXIT, 	Data.T_BUTTON_YES, Data.T_BUTTON_NO, -1, SCENE_MAIN, -1, Data.T_EXIT_TEXT}, // EXIT QUERY
		{SC_TYPE_GAME, 	-1,-1,-1, -1, -1,	-1},	 						// GAME
		{SC_TYPE_GAME, 	-1,-1,-1, -1, -1,	-1},	// CONTINUE
		{SC_TYPE_LIST, 	Data.T_OPTION_LANGUAGE, 	Data.T_BUTTON_SELECT, -1, -1, -1, -1, -1, -1}// LANG
	};
	
	/** Menu item lists: pairs of text code and target scene. */
	public static int[][] itemList = {
		{Data.T_MENU_GAME, SCENE_GAME, Data.T_MENU_SETTINGS, SCENE_OPTIONS, Data.T_MENU_ABOUT, SCENE_ABOUT, Data.T_MENU_HELP, SCENE_HELP, Data.T_MENU_EXIT, SCENE_EXIT_QUERY},
		{Data.T_MENU_CONTINUE, SCENE_CONTINUE, Data.T_MENU_GAME, SCENE_GAME, Data.T_MENU_SETTINGS, SCENE_OPTIONS, Data.T_MENU_ABOUT, SCENE_ABOUT, Data.T_MENU_HELP, SCENE_HELP, Data.T_MENU_EXIT, SCENE_EXIT_QUERY},
		{Data.T_SOUND_UNIQ, 				-1, Data.T_OPTION_LANGUAGE, 		 		-1}
	};
	
	/**
	 * Builds the three item lists; only a MoreGamesOn property equal to "true" adds the More entry
	 * before Exit. List 1 is list 0 with Continue in front, and constructScene relies on that by
	 * indexing data[8] + 1.
	 */
	private static void createSceneInfo() {
		
		String str = Mid.ins.getAppProperty("MoreGamesOn");
		boolean moreGames = true;
		if (str == null) moreGames = false;
		else if (!str.equals("true")) moreGames = false;
		
		if (moreGames) {
		
			itemList = new int[][] {
			{Data.T_MENU_GAME, SCENE_GAME, Data.T_MENU_SETTINGS, SCENE_OPTIONS, 	
			Data.T_MENU_ABOUT, SCENE_ABOUT, Data.T_MENU_HELP, 
			SCENE_HELP, Data.T_MENU_MORE, SCENE_MORE, Data.T_MENU_EXIT, 
			SCENE_EXIT_QUERY},
			{Data.T_MENU_CONTINUE, SCENE_CONTINUE, Data.T_MENU_GAME, SCENE_GAME, 
			Data.T_MENU_SETTINGS, SCENE_OPTIONS, Data.T_MENU_ABOUT, SCENE_ABOUT, 
			Data.T_MENU_HELP, SCENE_HELP, Data.T_MENU_MORE, 
			SCENE_MORE, Data.T_MENU_EXIT, SCENE_EXIT_QUERY},
			{Data.T_SOUND_UNIQ, -1, Data.T_OPTION_LANGUAGE, -1}
			};

		} else {
			
			itemList = new int[][] {
			{Data.T_MENU_GAME, SCENE_GAME, Data.T_MENU_SETTINGS, SCENE_OPTIONS, 	
			Data.T_MENU_ABOUT, SCENE_ABOUT, Data.T_MENU_HELP, 
			SCENE_HELP, Data.T_MENU_EXIT, SCENE_EXIT_QUERY},
			{Data.T_MENU_CONTINUE, SCENE_CONTINUE, Data.T_MENU_GAME, SCENE_GAME, 
			Data.T_MENU_SETTINGS, SCENE_OPTIONS, Data.T_MENU_ABOUT, SCENE_ABOUT, 
			Data.T_MENU_HELP, SCENE_HELP, Data.T_MENU_EXIT, 
			SCENE_EXIT_QUERY},
			{Data.T_SOUND_UNIQ, -1, Data.T_OPTION_LANGUAGE, -1}
			};
			
		}
		
		try {
		Thread.sleep(100);
		} catch(Exception e){}
		
	}
	
	/** Max number of items visible. */
	public static int itemMaxVis = 0;
	
	/** Number of items in current itemList. */
	public static int itemCnt = 0;
	
	/** Loading screen/Item currently selected. */
	public static int curItem = 0;
	
	/** Number of topmost item shown when there are more items
	 *  than <code>maxItemVis</code> in <code>itemList</code>. */
	public static int itemShift = 0;
	
	/** Item list for current scene. */
	public static int[] curList;
	
	/** Start Y coordinate of the menu items. */
	public static int itemTop = 0;
	
	/** Current header, soft left and soft right. */
	public static int header = 0, softL = 0, softR = 0;
	
	/**
	 * parsed is filled by parseText for text scenes; scroll is passed to renderParseText each
	 * frame and replaced by its return value.
	 */
	public static short[] parsed;
	public static byte[] txt;
	public static int scroll;
	
	/**
	 * Height of the header, the soft bar and each button; buttons are spaced itemH + 3 apart.
	 */
	public static int itemH = 20;
	
	/** Current load item count. */
	public static int loadCnt = 0;
	
	/** Record store names. */
	public static final String RS_GAME = "bobr.save";
	/**
	 * Derived from RS_GAME, so progress and options live in two separate stores.
	 */
	public static final String RS_OPT = RS_GAME + ".opt";
	
	/**
	 * Order matters: keys are cleared, the More case exits early, options are saved, the scene is
	 * built, and only then do the background and music change.
	 */
	public static void setNextScene(int nextScene) {
	
		resetKeys();
		
		//Moregames scene
		if(nextScene==SCENE_MORE) {
			// Opens the SiteURL property, or a built-in address when it is absent, then destroys
			// the app; curScene is left unchanged.
			try {
				String url = Mid.ins.getAppProperty("SiteURL");
				if (url == null)
				url = "http://wap.studio.example";
				Mid.ins.platformRequest(url);
				Mid.ins.destroyApp(true);
			} catch(Exception e){}
			return;
		}
		
		// Options are saved whenever the scene being left is options, language or the sound query,
		// even when nextScene is -1.
		if (curScene==SCENE_OPTIONS || curScene==SCENE_LANG || curScene==SCENE_SOUND_QUERY) saveOpt();
		
		// -1 marks no transition, as with the language scene's soft right entry.
		if (nextScene== -1) {
			return;
		}

		// constructScene reads only its argument, and the image chosen below replaces the null img
		// it leaves for every SC_DATA row.
		constructScene(nextScene);
		curScene = nextScene;
		
		try {
			if(nextScene == SCENE_LOAD) {
				img = Image.createImage("/splash.png");
			} else if (SC_DATA[curScene][0] != SC_TYPE_GAME) {
				img = Image.createImage("/metal.png");
			}
		} catch(Exception e) {e.printStackTrace();}
		
		// Track 0 plays only on the main menu; every other scene stops all sounds.
		if(nextScene == SCENE_MAIN) {
			Snd.sndPlay(0);
		} else {
			Snd.stopAllSounds();
		}
	}
	
	/**
	 * Copies header and soft labels from the scene's row, then does type-specific setup. List rows
	 * must have the ninth column, because data[8] is read only for list scenes.
	 */
	public static void constructScene( int scene ) {
		short[] data = SC_DATA[scene];
		int type = data[0];
		header = data[1];
		softL = data[2];
		softR = data[3];
		
		// Every row has -1 here, so img is always null after this step.
		if(-1 != data[4]) {
			try {
				img = Image.createImage("/" + data[4] + ".png");
			} catch(Exception e) {e.printStackTrace();}
		} else img = null;
		
		switch(type) {
			case SC_TYPE_GAME: {
				// SCENE_GAME always starts fresh; SCENE_CONTINUE resumes a running game, or else
				// restores one from the game store.
				if(scene == SCENE_GAME) {
					instance.newGame();
				} else {
					if (isActive()) {
						instance.resumeGame();
					} else {
						instance.loadGame();
					}
				}
			} break;
			case SC_TYPE_LOGO: {
				// curItem counts logo images here, starting at l0.
				curItem = 0;
				lastTime = 0;
			} break;
			case SC_TYPE_LOAD: {
				curItem = 0;
				try {
					img = Image.createImage("/splash.png");
				} catch(Exception e) {}
			} break;
		
			case SC_TYPE_LIST: {
				try {
					// Provisional top is used only to work out how many buttons fit; it is
					// recentred below.
					itemTop = itemH;
					if (img!=null) itemTop += img.getHeight();
					
					curItem = 0;
					itemShift = 0;
						
					// The language list has getFontCng() entries; slots 2k and 2k + 1 both hold
					// -10 - k, so with two fonts curList is {-10, -10, -11, -11}.
					if (data[8] == -1) { // Fonts
						curList = new int[FontText.getFontCng() * 2];
						for (int i=0; i<curList.length; i++)
							curList[i] = -10 - i/2;
					} else {
						// On the main menu, an existing save or an active game switches to the
						// next list, the one with Continue first.
						curList = itemList[data[8]];
						// Check if can continue
						if((hasRS(RS_GAME) || isActive()) && scene == SCENE_MAIN) 
							curList = itemList[data[8] + 1];
					}
						
					// With H 320, itemH 20 and five items: (320 - 20 - 20) / 23 = 12, so five are
					// visible, and itemTop = 160 - 115 / 2 = 103 centres them.
					itemCnt = curList.length / 2;
					itemMaxVis = Math.min(itemCnt, (H - itemH - itemTop)/(itemH + 3));
					itemTop = H/2 - itemMaxVis*(itemH + 3)/2;
				} catch(Exception e) {}
			} break;
			
			case SC_TYPE_TEXT:
			// The scene's text code is split into lines for the full screen width in the small
			// font.
			parsed = FontText.parseText(data[7], W, FontText.font_small_id);
			break;
		}
		
		// Runs after every scene build, once the previous image and lists may no longer be
		// referenced.
		System.gc();
	
	}
	
	public static void renderScene( Graphics g ) {
		int buttH = itemH;
		
		if (header != -1)
			drawHeader(g, header);
		drawSoftBar(g, softL, softR);
		
		switch(SC_DATA[curScene][0]) {
			case SC_TYPE_LOGO: {
				g.setClip(0, 0, W, H);
				
				g.setColor(0xFFFFFF);
				g.fillRect(0, 0, W, H);

				// Logo image centred on a white screen.
				g.drawImage(img, W / 2, H / 2, Graphics.VCENTER|Graphics.HCENTER);
			} break;
			
			case SC_TYPE_LOAD: drawLoadBar(g); break;
			
      case SC_TYPE_TEXT:
      // The text area lies between the header and the soft bar, both itemH tall.
      scroll = FontText.renderParseText(g, parsed, scroll, 
         new int[]{0, buttH, W, H - buttH}, FontText.AA_CC, FontText.font_small_id);
      break;

			case SC_TYPE_LIST: {
				for(int i = 0; i < itemMaxVis; i++) {
					// Row i shows item i + itemShift, inset W/20 and 9W/10 wide; its label is the
					// even slot of that item's pair.
					drawButton(g, W / 20, itemTop + i * (buttH + 3), i + itemShift == curItem, W * 9 / 10, curList[(i + itemShift) * 2]);
				}
			} break;

		}
	}
	
	/** Called by main loop to change game state. */
	public static void updateScene() {
		// Phase 0 loads fonts and phase 1 texts; phases 2 to loadCnt + 1 call
		// nextLoadPhase(curItem - 2). With loadCnt 3, curItem 2 to 4 give phases 0 to 2, and
		// curItem 5 leaves the scene.
		if (SC_DATA[curScene][0] == SC_TYPE_LOAD) {
			switch(curItem) {
				case 0: FontText.loadFonts("f"); break;
				case 1: FontText.loadTexts("t"); break;
				default: {
					if (curItem > loadCnt + 1) {
						// An existing options store means the app has been run before: options are
						// restored and the main menu opens. Otherwise language selection comes
						// first.
						if (hasRS(RS_OPT)) {
							loadOpt();
							setNextScene(SCENE_MAIN);
						} else
							setNextScene(SCENE_LANG);
						return;
					}	else {
						instance.nextLoadPhase(curItem - 2);
					}
				}
			}
			curItem++;
			return;
		} else if (SC_DATA[curScene][0] == SC_TYPE_LOGO) {
			try {
				// Size is read again on each logo tick, while run has only just set it.
				W = instance.getWidth(); H = instance.getHeight();

				long time = System.currentTimeMillis();
				// Each logo shows for LOGO_DELAY ms; when /l<n>.png can't be created, the catch
				// moves to the loading scene.
				if (time - lastTime > LOGO_DELAY) {
					img = Image.createImage("/l" + curItem + ".png");
					curItem++;
					lastTime = time;
				}
				return;
			} catch(Exception e) {
				/** No more logo images. */
				setNextScene(SCENE_LOAD);
			}
		} else if (SC_DATA[curScene][0] == SC_TYPE_LIST) {
			// UP from the top visible item scrolls up, or wraps from the first item to the last:
			// with 6 items and 4 visible, item 0 goes to curItem 5, itemShift 2.
			if(keys[UP]) {
				keys[UP] = false;
				
				if(curItem <= itemShift) {
					if(itemShift > 0) {
						itemShift--;
						curItem--;
					} else {
						curItem = itemCnt - 1;
						itemShift = Math.max(itemCnt - itemMaxVis, 0);
					}
				} else {
					curItem--;
				}
			} else if(keys[DOWN]) {
				keys[DOWN] = false;
				
				// DOWN inside the window moves the cursor; at the window's bottom it scrolls while
				// items remain, else wraps to item 0 with no shift. With 6 items and 4 visible,
				// curItem 3 at shift 0 becomes 4 at shift 1.
				if(curItem < itemMaxVis + itemShift - 1) {
					if(curItem < itemCnt - 1) {
						curItem++;
					} else {
						curItem = 0;
					}
				} else {
					if(itemShift < itemCnt - itemMaxVis) {
						itemShift++;
						curItem++;
					} else {
						curItem = 0;
						itemShift = 0;
					}
				}
			}
		}
		
		// Reached by list and text scenes, and by a logo scene whose next image failed to load.
		processSoft();
	}
	
	public static void processSoft() {
		if(keys[SOFT_R]) {
			keys[SOFT_R] = false;
			// Column 5 is the soft right target; -1 only triggers the options save in
			// setNextScene.
			setNextScene(SC_DATA[curScene][5]);
		} else if(keys[SOFT_L] || keys[FIRE]) {
			keys[FIRE] = false;
			keys[SOFT_L] = false;
			
			// Yes on the sound query turns sound on; No leaves it through the soft right column
			// without changing it.
			if(curScene == SCENE_SOUND_QUERY) {
				Data.isSoundOn = true;
				setNextScene(SCENE_MAIN);
				return;
			} else if(curScene == SCENE_LANG) {
				// Select language
				FontText.curLang = curItem;
				if (hasRS(RS_OPT))
					setNextScene(SCENE_MAIN);
				else
					setNextScene(SCENE_SOUND_QUERY); // First time only
				return;
			} else if(curScene == SCENE_OPTIONS) {
				// Row 0 toggles sound, and any other row opens language selection; options are
				// saved either way.
				if(curItem == 0)
					Data.isSoundOn = !Data.isSoundOn;
				else
					setNextScene(SCENE_LANG);
				
				saveOpt();
			} else if(curScene == SCENE_EXIT_QUERY) {
				try {
					// Only stops the loop; run then destroys the app.
					running = false; // Stop our main loop.

				} catch(Exception e) { e.printStackTrace(); }
			} else {
				// Column 6 is the fire target for non-list scenes; list scenes use the odd slot of
				// the selected pair instead.
				int next = SC_DATA[curScene][6];
				if (SC_DATA[curScene][0] == SC_TYPE_LIST)
					next = curList[curItem * 2 + 1];
				setNextScene(next);
			}
		}
	}
	
	
		
	
	/*****/
	/* Record Store
	****/

	/** Reads the first record of the given store, or null if it can't be read. */

	private final static DataInputStream recordGet(String recordName) {

         // Returns a stream over record 1, or null when the store doesn't exist or the record
         // can't be read.
         DataInputStream is = null;
         try {
                  RecordStore record = RecordStore.openRecordStore(recordName, false);
                  byte[] data = record.getRecord(1);
                  record.closeRecordStore();
                  is = new DataInputStream(new ByteArrayInputStream(data));
         } catch (Exception e) {
         }
         
         return is;
	}
	
	public static final boolean hasRS(String name) {
		try {
			// Opening without create throws when the store is absent, which yields false.
			RecordStore rs = RecordStore.openRecordStore(name, false);
			rs.closeRecordStore();

			try {
				Thread.sleep(100);
			} catch(Exception e){}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Writes the buffer as record 1 of the store, creating the store if needed; returns true once
	 * the store has been closed.
	 */
	public static boolean recordSet(ByteArrayOutputStream baos, String recordName) {
		boolean done = false;
		
		try {
			RecordStore rs = RecordStore.openRecordStore(recordName, true);
			
			try {
				rs.setRecord(1, baos.toByteArray(), 0, baos.size());
			} catch(Exception e){
				// A new store has no record 1, so setRecord fails and addRecord supplies the first
				// record.
				rs.addRecord(baos.toByteArray(), 0, baos.size());
				e.printStackTrace();
			}
			
			rs.closeRecordStore();
			done = true;
		} catch(Exception e) {
		}
		
		return done;
	}
	


	
	/*****/
	/* More methods
	****/
	
	public static void setloadCnt (int cnt) {
		// Stores cnt + 2, so the load scene runs cnt + 2 extra phases after fonts and texts.
		loadCnt = cnt + 2;
	}
		
	protected void hideNotify() {
		
		// A hidden game is paused and all sound stops, whatever the scene.
		if(SC_DATA[curScene][0] == SC_TYPE_GAME) pauseGame();
		Snd.stopAllSounds();
	}	
	
	protected void showNotify() {
		// Returning to a game scene goes to the main menu; since the game is active there,
		// Continue resumes it.
		if(SC_DATA[curScene][0] == SC_TYPE_GAME)
			setNextScene(SCENE_MAIN);
	}

}
