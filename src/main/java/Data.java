/**
 * Holds the game's constants and a few mutable settings as statics shared by every class. Text
 * ids, player and level states, and colours are single values. The gameplay tables hold one entry
 * per level and are read with Game.LEV as the index, as Bullet, Coin and Dynamite do with
 * SPEED_BULLET, SPEED_COIN and SPEED_KIT. Every such table has twelve entries, so LEV must stay
 * within 0..11, and a new level needs an entry added to every table.
 */
public class Data
{
	//TYPES
	public static final short T_VIBRA_UNIQ	=-3;
	public static final short T_SOUND_UNIQ	=-2;
	/**
	 * Text ids run consecutively from 0 to 49, so a new one takes the next free number.
	 */
	public static final short T_LANGUAGE	=0;
	public static final short T_LEVEL		=1;
	
	public static final short T_MENU_GAME=2;
	public static final short T_MENU_SETTINGS=3;
	public static final short T_MENU_HELP=4;
	public static final short T_MENU_ABOUT=5;
	public static final short T_MENU_MORE=6;
	public static final short T_MENU_EXIT=7;
	public static final short T_MENU_CONTINUE=8;
	public static final short T_MENU_MAIN = 9;
	public static final short T_MENU_BACK = 10;
	
	public static final short T_OPTION_SOUND=11;
	public static final short T_OPTION_VIBRA=12;
	public static final short T_OPTION_DIFFICULTY=13;
	public static final short T_OPTION_LANGUAGE=14;
	public static final short T_OPTION_ON=15;
	public static final short T_OPTION_OFF=16;
	public static final short T_LOADING=17;
	public static final short T_DIFFICULTY_EASY=18;
	public static final short T_DIFFICULTY_AVERAGE=19;
	public static final short T_DIFFICULTY_HARD=20;
	
	public static final short T_BUTTON_YES=21;
	public static final short T_BUTTON_NO=22;
	public static final short T_BUTTON_SELECT=23;
	public static final short T_BUTTON_BACK=24;
	public static final short T_BUTTON_START=25;
	
	public static final short T_DIALOG_HELP=26;
	public static final short T_DIALOG_ABOUT=27;
	public static final short T_SOUND_TEXT=28;
	public static final short T_EXIT_TEXT=29;
	public static final short T_ORDER_FULL=30;
	public static final short T_ORDER_LOW=31;
	public static final short T_IF_WITHOUT_JAD=32;
	
	public static final short T_LEVEL_START_TXT = 33;

	public static final short T_MISSION_COMPLETE =34;
	public static final short T_MISSION_FAIL = 35;
	
	public static final short T_CARNAGE = 36;
	public static final short T_MASSACRE = 37;
	
	public static final short T_MISSION_TEXT = 38;
	public static final short T_MISSION_TEXT2 = 39;
	
	public static final short T_TERORS_LEFT = 40;
	public static final short T_HOSTAGES_LEFT = 41;
	public static final short T_TERORS_KILLED = 42;
	public static final short T_HOSTAGES_KILLED = 43;
	
	public static final short T_COMPLETE_TIME = 44;
	public static final short T_CONDRATULATIONS = 45;
	public static final short T_SECONDS = 46;
	
	public static final short T_GAME_COMPLETE = 47;
	public static final short T_YOU_LOOSE = 48;
	
	public static final short T_RETRY = 49;
	//=================================================================
	//MY STATE
	public static final short STATE_STANDING			=48;
	public static final short STATE_MOVING_L			=49;
	public static final short STATE_MOVING_R			=50;
	public static final short STATE_SHOTING_L			=51;
	public static final short STATE_SITING				=52;
	public static final short STATE_HIDING				=53;
	public static final short STATE_STANDING_UP			=54;
	public static final short STATE_DYING_L				=55;
	public static final short STATE_DYING_R				=56;
	public static final short STATE_NON					=57;
	public static final short STATE_SHOTING_R			=58;
	
	/**
	 * Level stages are stored in Game.STAGE. Cheat sets LEVEL_COMPLETED and LEVEL_GAME_COMPLETED
	 * directly, and 61 and 62 are left unused.
	 */
	public static final short LEVEL_WANTED				=59;
	public static final short LEVEL_PLAYING				=60;
	public static final short LEVEL_COMPLETED			=63;
	public static final short LEVEL_FAILED				=64;
	public static final short LEVEL_GAME_COMPLETED		=65;
	public static final short LEVEL_NON					=66;
	//=================================================================
	
	//=================================================================
	//COLOR
	public static final int COLOR_BCKG						=0x3E2918;
	public static final int COLOR_REGION 					=0x3E2918;
	public static final int COLOR_HEADER_BCKG				=0x1D1C26;
	public static final int COLOR_HEADER_STROKE				=0x136A4C;
	public static final int COLOR_SOFT_BCKG					=0x000000;
	public static final int COLOR_SOFT_STROKE				=0x000000;
	public static final int COLOR_BUTTON_BCKG_PAS			=0x1D1C26;
	public static final int COLOR_BUTTON_STROKE_PAS			=0x1A9269;
	public static final int COLOR_BUTTON_BCKG_ACT			=0xA7B759;
	public static final int COLOR_BUTTON_STROKE_ACT			=0x25D499;
	//=================================================================
	
	//=================================================================
	//POINTS FOR KILLING
	public static final int POINTS_ZOMBIE[]					={5,10,10,15,15,20,20,25,30,35,40,45};
	public static final int POINTS_ACID[]					={20,25,30,35,40,45,50,55,60,70,85,100};
	public static final int POINTS_DOG[]					={10,15,20,25,30,35,40,45,50,55,60,70};
	//=================================================================
	
	//=================================================================
	//DAMAGES FOR ME
	public static final int DAMAGE_ZOMBIE[]				={10,15,15, 20,20,30,30,30,40,40,40,50};
	public static final int DAMAGE_DOG[]					={20,25,30, 35,35,40,45,50,55,60,65,70};
	public static final int DAMAGE_BOSS[]					={10,15,15,20,20,30,30,30,40,40,40,50};
	//=================================================================
	
	//=================================================================
	//DAMAGES FOR OTHER
	public static final int DAMAGE_MY[] = 							{5,5,5,5,5,5,5,5,5,5,5,5};
	/**
	 * Damage dealt to enemies, per level.
	 */
	public static final int DAMAGE_GRANADE[] =						{25, 25, 25, 35, 35, 45, 45, 55, 55, 65, 75, 90};
	//=================================================================
	
	//=================================================================
	//TIME BETWEEN APPEARING  & NUMBER OF GUYS AT SCREEN
	public static final int TIME_BETWEEN[]					={800,780,760,750,740,730,720,710,700,680,660,640};
	public static final int NUM_OF_GUYS[]						={35,45,55, 70,90,110,130,150,170,190,210,250};
	public static final int NUM_ON_DISP[]					={3,3,3,4,4,4,5,5,5,6,6,6};
	//=================================================================
	
	//=================================================================
	//TIME FOR ACTION
	public static final int TIME_STANDING[]					={2000,1900,1800,1700,1500,1400,1300,1200,1000,900,800,700};
	public static final int TIME_SITING[]					={2000,1900,1800,1700,1600,1500,1400,1300,1200,1100,1000,900};
	public static final int TIME_HIDING[]					={200,150,150,120,120,120,100,100,100,90,90,90};
	public static final int TIME_SHOTING_SITING[]			={500,500,500,500,500,500,500,500,500,500,500,500};
	public static final int TIME_SHOT[]						={500,200,200,200,200,200,200,200,200,200,200,200};
	public static final int TIME_DYING[]					={500,500,500,500,500,500,500,500,500,500,500,500};
	public static final int TIME_SHOTING_BOSS[] =				{1000,1000,1000,1300,1300,1300,1700,1700,1700,2200,2200,2200};					
	
	public static final int NUM_SHOTING_BOSS[] =				{10,10,10,10,12,12,12,12,12,15,15,15};
	
	public static final int HP_BOSS[] =				{100, 120, 140, 160, 180, 200, 220, 240, 260, 280, 300, 350};
	//=================================================================
	
	//=================================================================
	//TIME OF WORK
	public static final int TIME_FIRE					=100;
	public static final int TIME_LEVEL_FAILED			=3000;
	public static final int TIME_LEVEL_COMPLETED		=5000;
	public static final int TIME_EXPLOSION				=1000;
	public static final int TIME_VIEW_MASSAGE			=2000;
	public static final int TIME_KLINT_MOTION			=1000;
	public static final int TIME_CHARGE					=2000;
	public static final int TIME_DUEL_AMPLITUDE[]				={500,500,500,400,400,400,300,300,300,200,200,200};
	public static final int TIME_DUEL[]						={5000,5000,5000,4000,4000,4000,3000,3000,3000,2000,2000,2000};
	//=================================================================
	
	//==================================================================
	//Radius of Explosion
	public static final int EXPLOSION_RADIUS					=140;
	//=================================================================
	
	//=================================================================
	//SPEED OF OTHER
	public static final int SPEED_BULLET_MY[]			 		={150,150,150,150,150, 150,150,150,150,150,150,150};
	public static final int SPEED_BULLET[]					={150,150,150,150,150,150,150,150,150,150,150,150};
	public static final int SPEED_KIT[]						={50,50,50, 50,50,50,50,50,50,50,50,50};
	public static final int SPEED_KLINT[]						={200,200,200,200,200,200,200,200,200,200,200,200};	
	public static final int SPEED_GUYS_MOVING_x[] =			{10, 15, 15, 20, 20, 20, 25,25,30,30,35,35};
	public static final int SPEED_GUYS_MOVING_y[] =			{20, 25, 25, 30,30,35,35,40,40,45,50,55};
	/**
	 * SPEED_COIN also sets how high a pickup rises in its first 300 ms, before it falls.
	 */
	public static final int SPEED_COIN[] =						{50,50,50,50,50,50,50,50,50,50,50,50};
	public static final int SPEED_GRANADE[]   =				{70,70,70,70,70,70,70,70,70,70,70,70};
	//=================================================================
	
	public static final int REVARD[] =			{20,20,20,  40, 40,40,  80,80,80,  100,100,100};
	public static final int REVARD_BOSS[] =			{1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000, 15000, 50000};
	
	/**
	 * These settings, unlike the rest, are mutable at runtime; sound starts off and vibration on.
	 */
	public static boolean isSoundOn			=false;
	public static boolean isVibraOn			=true;
	public static int diff					=0;
	

	
}
