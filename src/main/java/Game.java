/*
 * Runs one play session as a stage machine. Each frame, actionLevel dispatches on STAGE to the
 * briefing, playing, completed, failed or game-completed handler. Those handlers change STAGE and
 * then rebuild the screen text and background through loatBriefText and loadBckg. Game state sits
 * in static fields here and in the other game classes, so pausing records the wall-clock time and
 * resuming shifts every stored timestamp by the paused span. stagePlaying draws its layers in a
 * fixed order and guards each one, so a failing layer sets one flag in errors and the frame goes
 * on.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Menu {
	public static Image top;//верхняя часть фона уровня
	public static Image[] img_barrier=new Image[4];
	public static byte LEV;//номер уровня
	/**
	 * Holds one of the Data.LEVEL_* values; actionLevel, viewSoft and loatBriefText switch on it,
	 * and loadBckg loads the level tiles only when it equals LEVEL_PLAYING.
	 */
	public static short STAGE;//константа, обозначающая начало уровня, игру или конец игры.
	/**
	 * Set when play starts; resumeGame moves it forward by the paused span.
	 */
	public static long start_time;
	public static boolean duel_won=false,duel_failed=false;//победа и не победа над последним противником...
	/**
	 * Wall-clock time taken in pauseGame; resumeGame subtracts it from the current time to get the
	 * span added to every timestamp.
	 */
	public static long pause_time;
	/**
	 * Klint's position saved by pauseGame and restored by resumeGame.
	 */
	public static int klint_pos;
	/**
	 * Screen-shake offsets set by shake and added to the background drawing; shake keeps each
	 * within plus or minus W>>5.
	 */
	public static int dis_x,dis_y;
	/**
	 * time_lev is shown in the completion text divided by 1000 to give seconds; time_game is reset
	 * to zero by newGame.
	 */
	public static long time_lev=0L,time_game=0L;
	/**
	 * While true, loadBckg keeps the current barrier layout instead of choosing a new one.
	 */
	public static boolean paused=false;
	/**
	 * Four distinct indices from 0 to 4, chosen by loadBckg, that select which barrier images are
	 * loaded.
	 */
	public static int bar[]=new int[4];
	//флаги исключений, пойманных в stagePlaying
	public static boolean errors[]={false,false,false,false,false,false,false,false,false,false,false,
			false,false,false,false,false,false};
	
	public Game(){
		setloadCnt(5);
		new Snd();
		Snd.load_sounds();
	}
	
	/**
	 * Resets the level and the running totals, then loadLevel saves and shows the briefing for the
	 * first level.
	 */
	public void newGame(){
		active = true;
		LEV=0;
		Coin.TOTAL_GOLD=0;
		Guys.TOTAL_KILLED=0;
		time_game=0L;
		loadLevel();
	}
	
	public void pauseGame(){
		klint_pos=Klint.KlintPos;
		paused=true;
		pause_time=System.currentTimeMillis();
	}
	
	/**
	 * The text and background are rebuilt before paused is cleared, so loadBckg sees paused as
	 * true and reloads the same barrier images rather than drawing a new layout.
	 */
	public void resumeGame(){
		loatBriefText();
		loadBckg();
		// Clears movement flags and key states so that a key held when the game was paused does
		// not keep Klint moving.
		Klint.go_left=false;
		Klint.go_right=false;
		for (int i=0;i<keys.length;i++) keys[i]=false;
		Klint.KlintPos = klint_pos;
		paused=false;
		// Every stored launch or spawn time moves forward by the pause length, so elapsed-time
		// calculations resume where they stopped: a grenade thrown 500 ms before a 3000 ms pause
		// still reads 500 ms elapsed afterwards.
		long del_time = System.currentTimeMillis()-pause_time;
		for (int i=0; i < Bullet.number; i++ )
			Bullet.time[i] += del_time;
		for (int i=0; i < MyBullet.number; i++ )
			MyBullet.time[i] += del_time;
		for (int i=0; i < Coin.number; i++ )
			Coin.time[i] += del_time;
		for (int i=0; i < Granade.number; i++ )
			Granade.time[i] += del_time;
		for (int i=0; i < Guys.num_of_guys; i++ )
			Guys.time[i] += del_time;
		Guys.time_boss += del_time;
		for (int i=0; i < InFlames.number; i++ )
			InFlames.time[i] += del_time;
		for (int i=0; i < InFlamesBoss.number; i++ )
			InFlamesBoss.time[i] += del_time;
		Kit.time += del_time;
		Dynamite.time+= del_time;
		Klint.last_flamer_time += del_time;
		start_time += del_time;
	}
	
	public void loadGame() {
		super.loadGame();
		// loadLevel calls saveGame first, so the state just loaded is written back at once.
		loadLevel();
		active = true;
	}

	public void saveGame() {
		super.saveGame();
	}
	
	/**
	 * STAGE is not LEVEL_PLAYING here, so loadBckg loads the plain briefing background instead of
	 * level tiles.
	 */
	public void loadLevel(){//загрузка уровня 
		saveGame();
		STAGE = Data.LEVEL_WANTED;
		loatBriefText();
		loadBckg();
		Klint.KlintPos=W>>1;//первоначальное положение Клинта на экране.
	}
	
	/**
	 * Builds the byte text for the current stage by joining localized strings and numbers with
	 * space or newline separators. It then parses the result for wrapping at nine tenths of the
	 * screen width, for example 216 pixels on a 240-pixel screen.
	 */
	public static void loatBriefText(){
		switch (STAGE){
		case Data.LEVEL_WANTED:
			// The level number is shown counting from one, so LEV 0 appears as 1.
			txt = FontText.textByIndex(Data.T_LEVEL,  FontText.curLang);
			txt =FontText.concatTexts(txt, FontText.stringToByte(""+(LEV+1)),
					FontText.TCHAR_SPACE);
			txt =FontText.concatTexts(txt, FontText.textByIndex(Data.T_MISSION_TEXT,
					FontText.curLang), FontText.TCHAR_NEW_LINE);
			txt = FontText.concatTexts(txt, FontText.stringToByte(""+Data.NUM_OF_GUYS[LEV]),
					FontText.TCHAR_SPACE);
			txt =FontText.concatTexts(txt, FontText.textByIndex(Data.T_MISSION_TEXT2,
					FontText.curLang), FontText.TCHAR_SPACE);
			parsed = FontText.parseText(txt, 0, txt.length, W*9/10,
					FontText.font_big_id); 
			break;			
		case Data.LEVEL_COMPLETED:
			txt = FontText.textByIndex(Data.T_MISSION_COMPLETE,  FontText.curLang);
			txt =FontText.concatTexts(txt, FontText.stringToByte(""+Guys.KILLED), FontText.TCHAR_NEW_LINE);
			txt =FontText.concatTexts(txt, FontText.textByIndex(Data.T_TERORS_KILLED,
					FontText.curLang), FontText.TCHAR_SPACE);
			txt = FontText.concatTexts(txt, FontText.stringToByte(""+Coin.GOLD), FontText.TCHAR_NEW_LINE);
			txt =FontText.concatTexts(txt, FontText.textByIndex(Data.T_MASSACRE,
					FontText.curLang), FontText.TCHAR_SPACE);
			txt =FontText.concatTexts(txt, FontText.textByIndex(Data.T_COMPLETE_TIME,
					FontText.curLang), FontText.TCHAR_NEW_LINE);
			// time_lev holds milliseconds, so 83500 is shown as 83.
			txt = FontText.concatTexts(txt, FontText.stringToByte(""+(time_lev/1000L)), FontText.TCHAR_SPACE);
			txt =FontText.concatTexts(txt, FontText.textByIndex(Data.T_SECONDS,
					FontText.curLang), FontText.TCHAR_SPACE);
			parsed = FontText.parseText(txt, 0, txt.length, W*9/10,
					FontText.font_big_id); 
			break;
		case Data.LEVEL_FAILED:
			txt = FontText.textByIndex(Data.T_MISSION_FAIL,  FontText.curLang);
			txt =FontText.concatTexts(txt, FontText.textByIndex(Data.T_YOU_LOOSE,
					FontText.curLang), FontText.TCHAR_NEW_LINE);
			parsed = FontText.parseText(txt, 0, txt.length, W*9/10,
					FontText.font_big_id); 
			break;
		case Data.LEVEL_GAME_COMPLETED:
			txt = FontText.textByIndex(Data.T_CONDRATULATIONS,  FontText.curLang);
			txt =FontText.concatTexts(txt, FontText.textByIndex(Data.T_GAME_COMPLETE,
					FontText.curLang), FontText.TCHAR_NEW_LINE);
			txt =FontText.concatTexts(txt, FontText.stringToByte(""+Guys.TOTAL_KILLED),
					FontText.TCHAR_NEW_LINE);
			txt =FontText.concatTexts(txt, FontText.textByIndex(Data.T_TERORS_KILLED,
					FontText.curLang), FontText.TCHAR_SPACE);
			txt = FontText.concatTexts(txt, FontText.stringToByte(""+Coin.TOTAL_GOLD),
					FontText.TCHAR_NEW_LINE);
			txt =FontText.concatTexts(txt, FontText.textByIndex(Data.T_MASSACRE,
					FontText.curLang), FontText.TCHAR_SPACE);
			txt = FontText.concatTexts(txt, FontText.textByIndex(Data.T_COMPLETE_TIME,
					FontText.curLang), FontText.TCHAR_NEW_LINE);
			txt = FontText.concatTexts(txt, FontText.stringToByte(""+time_game),
					FontText.TCHAR_SPACE);
			txt =FontText.concatTexts(txt, FontText.textByIndex(Data.T_SECONDS,
					FontText.curLang), FontText.TCHAR_SPACE);
			parsed = FontText.parseText(txt, 0, txt.length, W*9/10,
					FontText.font_big_id); 
		break;
		}
	}

	public void gameLoop(Graphics g) {
		actionLevel(g);
	}	

	/**
	 * Each phase index loads one group of sprite resources; phase 3 resets the player's ammo,
	 * health, level, god flag and gold and loads the cheats. Other indices do nothing.
	 */
	public void nextLoadPhase(int I){
		switch (I){
		case 0: Guys.load();
		break;
		case 1:
			Klint.load();
			Kit.load();
			Dynamite.load();
			Granade.load();
			Coin.load();
			break;
		case 2:Bullet.load();
			InFlames.load();
			InFlamesBoss.load();
			Shmyak.load();
			break;
		case 3:MyBullet.BULLETS = 12;
			LEV=0;
			Klint.HP = 100;
			Klint.god=false;
			Coin.GOLD=0;
			Cheat.loadCheats();
		break;
		}
	}
	
	/**
	 * For Data.TIME_EXPLOSION ms after Dynamite.ex_begin, each offset takes a random step of -1, 0
	 * or +1 with equal odds, clamped to plus or minus W>>5 (7 pixels when W is 240). After that
	 * window both offsets snap back to zero.
	 */
	public static void shake(){
		if (System.currentTimeMillis()- Dynamite.ex_begin < Data.TIME_EXPLOSION){
			int a = Guys.rand(3);
			int b = Guys.rand(3);
			if (a == 0 && dis_x > -(W>>5)) dis_x--;
			else if (a == 2 && dis_x < W>>5) dis_x++;
			if (b == 0 && dis_y > -(W>>5)) dis_y--;
			else if (b == 2 && dis_y < W>>5) dis_y++;
		}else{
			dis_x = 0;
			dis_y = 0;
		}
	}

	/**
	 * The right soft key pauses and opens the main menu. The left soft key starts play and resets
	 * the per-level counters and object lists. Otherwise the briefing text is drawn.
	 */
	public void stageWanted(Graphics g){
		if (keys[SOFT_R]) {//при нажатии правого софта, мы переходим в меню.
			keys[SOFT_R] = false;
			pauseGame();
			Snd.sndPlay(0);
			setNextScene(SCENE_MAIN);//переключаем сцену на паузу
			return;
		}
		if (keys[SOFT_L]){
			keys[SOFT_L] = false;
			// STAGE must change before loadBckg, which picks the level ground, top and barrier
			// images only in the playing stage.
			STAGE = Data.LEVEL_PLAYING;//на стадию уровня.
			start_time = System.currentTimeMillis();
			
			loadBckg();
			Klint.HP = 100;
			Guys.KILLED = 0;
			Coin.GOLD = 0;
			Dynamite.is = false;
			Kit.is = false;
			Bullet.number = 0;
			MyBullet.number = 0;
			InFlames.number = 0;
			InFlamesBoss.number = 0;
			Coin.number = 0;
			
			Guys.state_boss = Data.STATE_NON;
			Guys.HP_boss = Data.HP_BOSS[LEV];
			Guys.exist_boss=false;
			Guys.num_of_guys = 0;
			Granade.number = 0;
			Shmyak.number = 0;
			Klint.last_flamer_time = 0L;
			return;
		}
		g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
		// The text area stops 15 pixels above the bottom, leaving room for the soft-key bar.
		FontText.renderParseText(g, txt, parsed, 0, new int[] { 0, 0, W, H - 15 },
				FontText.AA_CT, FontText.font_big_id);
		viewSoft(g);
	}

	/**
	 * Health is checked before drawing, so a frame with HP at or below zero shows the failure
	 * screen instead of the level. The layers are drawn back to front, with the HUD last. Each
	 * call has its own try block, so an exception in one layer leaves the later layers drawn.
	 */
	public void stagePlaying(Graphics g){
		if (keys[SOFT_R]) {
			keys[SOFT_R] = false;
			pauseGame();
			Snd.sndPlay(0);
			setNextScene(SCENE_MAIN);
			return;
		}
		// The left soft key is consumed and has no action during play.
		if (keys[SOFT_L]) {
			keys[SOFT_L] = false;
		}
		if (Klint.HP<=0) {
			STAGE = Data.LEVEL_FAILED;
			loadBckg();
			loatBriefText();
			return;
		}
		try{
			viewBckg(g);
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[1]=true;
		}
		try{
			Shmyak.actionShmyak(g);
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[2]=true;
		}
		
		try{
			Guys.actionGuys(g);
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[3]=true;
		}
		
		try{
			viewBarrier(g);
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[4]=true;
		}
		try{
			Dynamite.actionDynamite(g);
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[5]=true;
		}
		try{
			Kit.actionKit(g);
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[6]=true;
		}
		
		try{
			InFlames.actionFlames(g);
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[7]=true;
		}
		try{
			InFlamesBoss.actionFlames(g);
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[8]=true;
		}
		try{
			Klint.actionKlint(g);
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[9]=true;
		}
		try{
			MyBullet.actionBullets(g);
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[10]=true;
		}		
		try{
			Coin.actionCoin(g);
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[11]=true;
		}
		try{
			Cheat.actionCheat();
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[12]=true;
		}
		try{
			Klint.viewHP(g);
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[13]=true;
		}		
		try{
			viewSoft(g);
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[14]=true;
		}
		try{
			viewDollar(g);
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[15]=true;
		}
		try{
			viewKilled(g);
		}
		catch (Exception e) {
			e.printStackTrace();
			Game.errors[16]=true;
		}
	}

	public void stageCompleted(Graphics g){
		if (keys[SOFT_R]) {
			keys[SOFT_R] = false;
			pauseGame();
			Snd.sndPlay(0);
			setNextScene(SCENE_MAIN);
			return;
		}
		// In both branches the level's kills and gold are added to the totals. LEV 11 is treated
		// as the last level and leads to the game-complete text; any lower level advances LEV and
		// loads the next briefing.
		if (keys[SOFT_L]){
			keys[SOFT_L] = false;
			if (LEV==11){
				Guys.TOTAL_KILLED+=Guys.KILLED;
				Coin.TOTAL_GOLD+=Coin.GOLD;
				STAGE = Data.LEVEL_GAME_COMPLETED;
				loatBriefText();
			}else {
				Guys.TOTAL_KILLED+=Guys.KILLED;
				Coin.TOTAL_GOLD+=Coin.GOLD;
				LEV++;
				loadLevel();
				loadBckg();
			}
			return;
		}
		g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
		FontText.renderParseText(g, txt, parsed, 0, new int[] { 0, 0, W, H - 15 },
				FontText.AA_CT, FontText.font_big_id);
		viewSoft(g);
	}
	
	public void stageFailed(Graphics g){
		if (keys[SOFT_R]) {
			keys[SOFT_R] = false;
			pauseGame();
			Snd.sndPlay(0);
			setNextScene(SCENE_MAIN);
			return;
		}
		// Retry reloads the briefing for the same LEV without touching the totals.
		if (keys[SOFT_L]) {
			keys[SOFT_L] = false;
			STAGE = Data.LEVEL_WANTED;
			loatBriefText();
			loadLevel();
			return;
		}
		g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
		FontText.renderParseText(g, txt, parsed, 0, new int[] { 0, 0, W, H - 15 },
				FontText.AA_CT, FontText.font_big_id);
		viewSoft(g);

	}

	public void stageGameCompleted(Graphics g){
		// Only the right soft key is handled here, matching viewSoft, which gives this stage no
		// left label.
		if (keys[SOFT_R]) {
			keys[SOFT_R] = false;
			pauseGame();
			Snd.sndPlay(0);
			setNextScene(SCENE_MAIN);
			return;
		}
		g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
		FontText.renderParseText(g, txt, parsed, 0, new int[] { 0, 0, W, H - 15 },
				FontText.AA_CT, FontText.font_big_id);
		viewSoft(g);
	}
	
	
	/**
	 * Old images are released and the garbage collector is run before new ones are created, which
	 * lowers peak memory. During play the file set is chosen by LEV%3+1, so three themes cycle and
	 * LEV 4 loads 2_ground.png. In every other stage the metal background is used. An exception is
	 * printed and leaves the images as they are at that point.
	 */
	public static void loadBckg(){
		img = null;
		top = null;
		System.gc();
		try{
			if (STAGE == Data.LEVEL_PLAYING){//если мы в игре
				img = Image.createImage("/"+(LEV%3+1)+"_ground.png");
				top = Image.createImage("/"+(LEV%3+1)+"_top.png"); 
				if (!paused){
					// Picks four different values out of five by drawing again until it lands on a
					// free slot, so exactly one of the five barrier images is left out.
					bar = new int[4];
					boolean free[] = new boolean[5];
					for (int i =0; i < 5; i++) free[i]= true;
					for (int i =0;i <4; i++){
						boolean done = false;
						while (!done){
							bar[i]=Guys.rand(5);
							if (free[bar[i]]){ 
								free[bar[i]] = false;
								done = true;
							}
						}
					}
				}
				for (int i =0;i< 4; i++){
					img_barrier[i]=null;
					System.gc();
					// bar values 0 to 4 map to the files obj1 to obj5.
					img_barrier[i] = Image.createImage("/"+(LEV%3+1)+"_obj"+(bar[i]+1)+".png");
				}
				
			}
			else img = Image.createImage("/metal.png");
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws the top strip, then repeats the ground tile downward. With H 320, a top 80 pixels tall
	 * and a 64-pixel tile, (320-80)/64+1 gives 4 tiles, which cover 256 pixels of the remaining
	 * 240. Both layers use the shake offsets.
	 */
	public void viewBckg(Graphics g){
		g.setClip(0, 0, W, H);
		g.drawImage(top, dis_x, dis_y, Graphics.TOP | Graphics.LEFT);
		for (int i =0; i<(H-top.getHeight())/img.getHeight()+1; i++){
			g.drawImage(img, dis_x, top.getHeight() +i*img.getHeight()+dis_y, Graphics.TOP | Graphics.LEFT);
		}
	}
	
	public static int[][] BY = {{49,126,187},
		{52,134,208},
		{75,145,211}};
	
	/**
	 * Barriers 0 and 1 are anchored by their bottom-right corner at Guys.X_left, and barriers 2
	 * and 3 by their bottom-left corner at Guys.X_right. Their heights come from row LEV%3 of
	 * Guys.XY, columns 0, 1, 3 and 4.
	 */
	public static void viewBarrier(Graphics g){
		g.drawImage(img_barrier[1], Guys.X_left, Guys.XY[LEV%3][1], Graphics.BOTTOM | Graphics.RIGHT);
		g.drawImage(img_barrier[0], Guys.X_left, Guys.XY[LEV%3][0], Graphics.BOTTOM | Graphics.RIGHT);
		g.drawImage(img_barrier[2], Guys.X_right, Guys.XY[LEV%3][3], Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(img_barrier[3], Guys.X_right, Guys.XY[LEV%3][4], Graphics.BOTTOM | Graphics.LEFT);
	}
	
	/**
	 * Right-aligns the gold amount inside the top-right half of the screen, in a band 30 pixels
	 * high.
	 */
	public void viewDollar(Graphics g){
		byte[] text = FontText.stringToByte("$"+Coin.GOLD);
		short[] pars = FontText.parseText(text, 0, text.length, W>>1, FontText.font_small_id);
		FontText.renderParseText(g, text, pars, 0, new int[] { W>>1, 0, W, 30 },
				FontText.AA_RT, FontText.font_small_id);
	}
	
	/**
	 * Shows kills against the level's target count, left-aligned in the top-left half.
	 */
	public void viewKilled(Graphics g){
		byte[] text = FontText.stringToByte("`"+Guys.KILLED+"/"+(Data.NUM_OF_GUYS[LEV]));
		short[] pars = FontText.parseText(text, 0, text.length, W>>1, FontText.font_small_id);
		FontText.renderParseText(g, text, pars, 0, new int[] { 0, 0, W>>1, 30 },
				FontText.AA_LT, FontText.font_small_id);
	}
	
	public void viewSoft(Graphics g){
		switch(STAGE){
		case Data.LEVEL_WANTED:
			softL = Data.T_MENU_CONTINUE;
			softR = Data.T_MENU_MAIN;
			drawSoftBar(g, softL, softR);
		break;
		// During play there is no soft bar: a 14 by 14 black box is filled near the bottom-right
		// corner and a single symbol is drawn centred in it.
		case Data.LEVEL_PLAYING://паузу нарисую...
			g.setColor(0x0);
			int w1=12;
			int h1=12;
			int x1=W-w1-3;
			int y1=H-h1-3-3;
			
			g.setClip(x1, y1, w1+2, h1+2);
			g.fillRect(x1, y1, w1+2, h1+2);
			FontText.renderSymbol(g, 0xD5, W-8,H-12, FontText.AA_CC, FontText.font_small_id );
			
		break;
		case Data.LEVEL_COMPLETED:
			softL = Data.T_MENU_CONTINUE;
			softR = Data.T_MENU_MAIN;
			drawSoftBar(g, softL, softR);
		break;
		case Data.LEVEL_FAILED:
			softL = Data.T_RETRY;
			softR = Data.T_MENU_MAIN;
			drawSoftBar(g, softL, softR);
		break;
		case Data.LEVEL_GAME_COMPLETED:
			softR = Data.T_MENU_MAIN;
			drawSoftBar(g, -1, softR);
		break;		
		}
	}
	
	/**
	 * Draws num digit by digit from x, placing each glyph after the advance width returned for the
	 * previous one. It returns the total width drawn, so 305 draws 3, 0 and 5 and returns the sum
	 * of their widths. A negative num draws nothing and returns 0.
	 */
	public int paintInt(Graphics g, int num, int x, int y){
		
		if (num >= 1000){
			int tho, hun, dec;
			tho = FontText.renderSymbol(g, (num/1000) + 0,
					x, y, 0, FontText.font_small_id);
			hun = FontText.renderSymbol(g, (num%1000)/100 + 0,
					x + tho, y, 0, FontText.font_small_id);
			dec = FontText.renderSymbol(g, (num%100)/10 + 0,
					x + tho + hun, y, 0, FontText.font_small_id);
			return tho + hun + dec + FontText.renderSymbol(g,(num%10) + 0,
					x + tho + hun + dec, y, 0, FontText.font_small_id);
		}
		else if (num >= 100 && num < 1000){
			int hun, dec;
			hun = FontText.renderSymbol(g, (num/100) + 0,
					x, y, 0, FontText.font_small_id);
			dec = FontText.renderSymbol(g, (num%100)/10 + 0,
					x+hun, y, 0, FontText.font_small_id);
			return hun + dec + FontText.renderSymbol(g, (num%10) + 0,
					x + hun + dec, y, 0, FontText.font_small_id);
		}

		else if (num < 100 && num >= 10){
			int dec;
			dec = FontText.renderSymbol(g, (num/10) + 0,
					x, y, 0, FontText.font_small_id);
			return dec + FontText.renderSymbol(g, (num%10) + 0,
					x + dec, y, 0, FontText.font_small_id);
			}
		else if (num < 10 && num >= 0) return (FontText.renderSymbol(g, num + 0,
				x, y, 0, FontText.font_small_id));
		else return 0;
	}
	
	public static Random r=new Random( System.currentTimeMillis() );
	
	public int rand(int mod) {//возвращает случайное число от 0 до mod-1
	    // The mask keeps the value between 0 and 32767 even though nextInt can return a negative
	    // number; a mod of zero throws ArithmeticException.
	    return ((r.nextInt() & 0x7FFF) % mod);
	}

	public void actionLevel(Graphics g){
		// A STAGE value outside these five cases draws nothing.
		switch (Game.STAGE){
			case Data.LEVEL_WANTED:
			stageWanted(g);
		break;
		case Data.LEVEL_PLAYING:
			stagePlaying(g);
		break;
		case Data.LEVEL_COMPLETED:
			stageCompleted(g);
		break;
		case Data.LEVEL_FAILED:
			stageFailed(g);			
		break;
		case Data.LEVEL_GAME_COMPLETED:
			stageGameCompleted(g);
		break;
		}
	}
	
	public void numKeyPressed(int key){
	    // Every number key goes to the cheat input, whatever the stage.
	    Cheat.addInt(key);
		if (Game.STAGE==Data.LEVEL_PLAYING){
			// Starting a move records its time and starting position for Klint's motion handling.
			if (key==4){
				Klint.go_left=true;
				Klint.last_motion_time=System.currentTimeMillis();
				Klint.last_motion_position = Klint.KlintPos;
			}
			if (key==6){
				Klint.go_right=true;
				Klint.last_motion_time=System.currentTimeMillis();
				Klint.last_motion_position = Klint.KlintPos;
			}
		}
	}
	
	public void numKeyReleased(int key){
		// A release stops movement in any stage and records the current time and position.
		if (key==4) Klint.go_left=false;
		if (key==6) Klint.go_right=false;
		Klint.last_motion_time=System.currentTimeMillis();
		Klint.last_motion_position = Klint.KlintPos;
	}

	protected void pointerPressed(int x, int y) {
		int h = 56;
		// Adds a fixed 56 to y and only prints the result; touch input has no effect on the game.
		y = y + h;
		System.out.println(x + ":" + y);
	}

	protected void pointerReleased(int x, int y) {
	}
	
}
