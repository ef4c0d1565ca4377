/**
 * Recognises key sequences typed by the player and applies cheat effects. addInt pushes each key
 * code into the ten-slot buffer cheat_arr and drops the oldest one. actionCheat then compares the
 * end of the buffer against each code array. A match toggles a Klint flag, restores HP, or jumps
 * to the level-completed or game-completed stage. loadCheats must run first, because every array
 * is null until then.
 */
public class Cheat
{
	public static int cheat_stage[]; 
	public static int cheat_level[]; 
	public static int cheat_HP[];
	public static int cheat_god[];
	public static int cheat_host_protect[];
	public static int cheat_kill_all[];
	public static int cheat_game[];	
	public static int cheat_GR[];
	public static int cheat_flamer[];
	public static int cheat_arr[]; 

	
	public static void loadCheats()
	{
		// Every code starts and ends with 0 and is at most ten long, the buffer size, so the tail
		// comparison never indexes below zero.
		cheat_god=new int[]{0,4,6,6, 6, 3, 0};
		cheat_host_protect=new int[]{0,0, 3, 3, 3, 6, 0};
		cheat_level=new int[]{0, 5, 5, 5, 3, 3, 8, 8, 8, 0};
		cheat_game=new int[]{0, 4, 2, 6, 3, 3, 0};
		cheat_HP=new int[]{0, 4, 4, 3, 3, 2, 5, 5, 5, 0};
		cheat_kill_all=new int[]{0, 5, 5, 4, 4, 4, 5, 5, 5, 0};
		cheat_stage=new int[]{0, 7, 7, 7, 7, 8, 2, 4, 0};
		cheat_GR=new int[]{0, 4, 6, 6, 6, 5, 5, 5, 3, 0};
		cheat_flamer = new int[]{0, 3, 4, 7, 3, 0};
		cheat_arr = new int[]{0,0,0,0,0,0,0,0,0,0};
		
	}
	
	public static void addInt(int k)
	{
		for(int i=0;i<cheat_arr.length-1;i++)
		{
			cheat_arr[i]=cheat_arr[i+1];
		}
		// The newest key always lands in the last slot, so codes are matched against the end of
		// the buffer.
		cheat_arr[cheat_arr.length-1]=k;	
	}
	
	// each cheat code is compared with the tail of the recent key buffer
	public static void actionCheat()
	{
		boolean cheats=true;		
		for(int i=cheat_god.length-1;i>=0;i--)
		{
			// Aligns the code with the buffer's end: a 7-long code compares i=0 with slot 3 and
			// i=6 with slot 9.
			if(cheat_arr[i+cheat_arr.length-cheat_god.length]!=cheat_god[i])
				cheats=false;
		}
		if(cheats==true)
		{
			Klint.god=!Klint.god;
			// Pushing a 0 shifts the matched keys, so the tail no longer matches and the effect
			// fires once per entry instead of on every later call.
			addInt(0);
		}
		
		cheats=true;
		for(int i=cheat_level.length-1;i>=0;i--)
		{
			if(cheat_arr[i+cheat_arr.length-cheat_level.length]!=cheat_level[i])
				cheats=false;
		}
		if(cheats==true)
		{
			Game.STAGE=Data.LEVEL_COMPLETED;
				
				// time_lev is kept in milliseconds and added to time_game in whole seconds.
				Game.time_lev=System.currentTimeMillis()-Game.start_time;
				Game.time_game+=Game.time_lev/1000;
			Game.loatBriefText();
			Game.loadBckg();	
			addInt(0);
		}
		
		cheats=true;
		for(int i=cheat_game.length-1;i>=0;i--)
		{
			if(cheat_arr[i+cheat_arr.length-cheat_game.length]!=cheat_game[i])
				cheats=false;
		}		
		if(cheats==true)
		{
			Game.STAGE=Data.LEVEL_GAME_COMPLETED;
				
				Game.time_lev=System.currentTimeMillis()-Game.start_time; 
				Game.time_game+=Game.time_lev/1000;
			Game.loatBriefText();
			Game.loadBckg();	
			addInt(0);
		}
		
		cheats=true;
		for(int i=cheat_HP.length-1;i>=0;i--)
		{
			if(cheat_arr[i+cheat_arr.length-cheat_HP.length]!=cheat_HP[i])
				cheats=false;
		}		
		if(cheats==true)
		{
			Klint.HP=100;
			addInt(0);
		}
		
		cheats=true;
		for(int i=cheat_GR.length-1;i>=0;i--)
		{
			if(cheat_arr[i+cheat_arr.length-cheat_GR.length]!=cheat_GR[i])
				cheats=false;
		}		
		if(cheats==true)
		{
			Klint.cheat_GR = !Klint.cheat_GR;
			addInt(0);
		}		
		
		cheats=true;
		for(int i=cheat_flamer.length-1;i>=0;i--)
		{
			if(cheat_arr[i+cheat_arr.length-cheat_flamer.length]!=cheat_flamer[i])
				cheats=false;
		}		
		if(cheats==true)
		{
			Klint.cheat_flamer = !Klint.cheat_flamer;
			System.out.println("flamer!!!!!!!!!!!!!!!!");
			addInt(0);
		}
	}
}
