/*
 * Handles the player's flames. Up to 100 parallel arrays hold each flame's start point, target
 * point, launch time, start-to-target distance and sprite kind, and number counts the live entries
 * in slots 0..number-1. makeFlame appends a flame. actionFlames runs once per frame: it places
 * each flame by elapsed time, tests it against the guys or the boss, and then removes or draws it.
 * destroyFlame compacts the arrays, so a loop that walks them by index must step back after a
 * removal.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InFlames
{
	public static Image flame_my;
	
	public static int number;
	public static int kind[] = new int [100];
	public static long time[]= new long [100];
	public static int X0[]= new int [100];
	public static int Y0[]= new int [100];
	public static int X[]= new int [100];
	public static int Y[]= new int [100];
	public static int S[] = new int [100];
	
	public static void actionFlames(Graphics g)
	{
		int x = 0;
		int y = 0;
			
		flames:
		for(int i=0;i<number;i++)
		{
			// The flame moves along the line from start to target at SPEED_BULLET per second,
			// because the offset is scaled by speed*elapsedMs/S/1000 and S is the start-to-target
			// distance. Example: X0=X, Y0=100, Y=0, S=100, speed 50 and 1000 ms elapsed give y =
			// -100*50*1000/100/1000 + 100 = 50.
			x = (int) ((X[i]-X0[i])*Data.SPEED_BULLET[Game.LEV]*(System.currentTimeMillis()-time[i])/S[i]/1000) + X0[i];
			y = (int) ((Y[i]-Y0[i])*Data.SPEED_BULLET[Game.LEV]*(System.currentTimeMillis()-time[i])/S[i]/1000) + Y0[i];



			// Until all of the level's guys are killed, flames are tested against the guys; after
			// that, only the boss box is tested.
			if (Guys.KILLED < Data.NUM_OF_GUYS[Game.LEV])
			{
				for(int j=0;j<Guys.num_of_guys;j++)
				{
					if (x >Guys.X[j] - Guys.boss_moving[0].getWidth()/2 - flame_my.getWidth()/4 && x < Guys.X[j] + Guys.boss_moving[0].getWidth()/2 + flame_my.getWidth()/4 && 
							y > Guys.Y[j] - Guys.boss_moving[0].getHeight() + flame_my.getHeight()/4 && y < Guys.Y[j] + flame_my.getHeight()/4 && 
							Guys.Y[j]<Guys.Y_down && Guys.state[j]!=Data.STATE_DYING_L && Guys.state[j]!=Data.STATE_DYING_R && Guys.state[j]!=Data.STATE_NON)
					{
							// Hitting an acid guy sets the explosion point and start time, then
							// kills every guy at once.
							if (Guys.kind[j] == Guys.acid)
							{
								Dynamite.granade_x = Guys.X[j];
								Dynamite.granade_y = Guys.Y[j];
								Dynamite.ex_begin = System.currentTimeMillis();
								Snd.playVibra();
								Guys.killAll();
							}
							else
							{
							
							Guys.time[j] = System.currentTimeMillis();
							if (Guys.state[j] == Data.STATE_MOVING_L || Guys.state[j] == Data.STATE_SHOTING_L) Guys.state[j] = Data.STATE_DYING_L;
							else if (Guys.state[j] == Data.STATE_MOVING_R || Guys.state[j] == Data.STATE_SHOTING_R) Guys.state[j] = Data.STATE_DYING_R;
							
													
							
							// Gold scales with how far down the guy stands. POINTS_ZOMBIE 10 with
							// Y at Y_down/2 adds 5.
							if (Guys.kind[j] == Guys.zombie) Coin.GOLD += (Data.POINTS_ZOMBIE[Game.LEV]*Guys.Y[j])/Guys.Y_down;
							else if (Guys.kind[j] == Guys.dog) Coin.GOLD += (Data.POINTS_DOG[Game.LEV]*Guys.Y[j])/Guys.Y_down;
							}
						
							// The post-decrement keeps i on the slot that the next flame was
							// shifted into, so that flame is not skipped. The labeled continue
							// also leaves the guy loop.
							destroyFlame(i--);
							continue flames;
					}
				}		
			}
			else if (x >Guys.X_boss - Guys.boss_moving[0].getWidth()/2 - flame_my.getWidth()/4 && x < Guys.X_boss + Guys.boss_moving[0].getWidth()/2 + flame_my.getWidth()/4 && 
						y > Guys.YY_boss - Guys.boss_moving[0].getHeight() + flame_my.getHeight()/4 && y < Guys.YY_boss - Guys.boss_moving[0].getHeight()/2 + flame_my.getHeight()/4)
			{
				Guys.HP_boss -= Data.DAMAGE_MY[Game.LEV]/2;
				// The boss's dying state and its start time are set only once, even if later
				// flames keep lowering HP_boss.
				if (Guys.HP_boss <= 0 )
					if (Guys.state_boss != Data.STATE_DYING_L && Guys.state_boss != Data.STATE_DYING_R)
					{
						Guys.time_boss = System.currentTimeMillis();
						Guys.state_boss = Data.STATE_DYING_L;
					}
				destroyFlame(i--);
				continue;
			}
			
			// Flames that reach the top edge are dropped.
			if (y <= 0 ) destroyFlame(i--);
			else drawFlame(g, x, y, i);
		}
	}
	/**
	 * Computes an integer square root by Newton's iteration starting from 1. It stops once a step
	 * changes the estimate by less than 2, so the result can be off by one.
	 */
	public static final int sqrt(int x)
	{	
	    int z = 1;
	    while (z > 0) 
	    {
	        int w = (z + x / z) / 2;
	        int diff = Math.abs(w - z);
	        z = w;
	        if (diff < 2) break;
	    }
	    return z;
	}
	
	public static void makeFlame(int x0, int y0, int x, int y)
	{
		// Appends at slot number. S stores the rounded distance that actionFlames uses to
		// normalise speed, and kind selects the sprite cell.
		number++;
		X[number-1] = x;
		Y[number-1] = y;
		X0[number-1] = x0;
		Y0[number-1] = y0;
		time[number-1] = System.currentTimeMillis();
		S[number-1] = sqrt( (X[number-1]-X0[number-1])*(X[number-1]-X0[number-1]) + (Y[number-1]-Y0[number-1])*(Y[number-1]-Y0[number-1]) );
		kind[number-1] = Guys.rand(4);
	}
	

	/**
	 * Removes slot i by shifting every later slot down one, which keeps the order and the
	 * 0..number-1 packing.
	 */
	public static void destroyFlame(int i)
	{
		for (int k =i;k<number-1;k++)
		{
			X[k] = X[k+1];
			X0[k] = X0[k+1];
			Y[k] = Y[k+1];
			Y0[k] = Y0[k+1];
			S[k] = S[k+1];
			time[k] = time[k+1];
			kind[k] = kind[k+1];
		}
		number--;
		return;
	}
	
	public static void drawFlame(Graphics g, int x, int y, int i)
	{
		// The clip limits drawing to a small window around (x,y). The image is shifted by kind/2
		// half-widths horizontally and kind%2 half-widths vertically, so the window shows a
		// different part of the fire sheet for each kind.
		g.setClip(x-  (flame_my.getWidth()>>2),  y-(flame_my.getHeight()>>2), (flame_my.getHeight()>>1), (flame_my.getHeight()>>1));
		g.drawImage(flame_my, x+  (flame_my.getWidth()>>2) -kind[i]/2*(flame_my.getWidth()>>1), y+  (flame_my.getWidth()>>2) -kind[i]%2*(flame_my.getWidth()>>1), Graphics.HCENTER | Graphics.VCENTER);
		return;
	}
	public static void load()
	{
		try
		{
				// If loading fails, the exception is printed and flame_my stays null.
				flame_my = Image.createImage("/fire.png");
		}
		catch(Exception e)
		{e.printStackTrace();}			
		return;
	}
    
}
