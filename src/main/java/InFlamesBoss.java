/*
 * Handles the boss's flames aimed at the hero, using the same parallel-array scheme as the
 * player's flames. makeFlame appends a flame. actionFlames moves each flame by elapsed time every
 * frame, damages the hero on contact, and then removes or draws it. A removal shifts later entries
 * down, so the loop index steps back to compensate.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InFlamesBoss
{
	public static Image flame;
	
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
		for(int i=0;i<number;i++)
		{
			
		

 			// Uses the same time-based movement toward the target as the player's flames, at
 			// SPEED_BULLET per second along the start-to-target line.
 			x = (int) ((X[i]-X0[i])*Data.SPEED_BULLET[Game.LEV]*(System.currentTimeMillis()-time[i])/S[i]/1000) + X0[i];
			y = (int) ((Y[i]-Y0[i])*Data.SPEED_BULLET[Game.LEV]*(System.currentTimeMillis()-time[i])/S[i]/1000) + Y0[i];

			// The hero's hitbox is two boxes above the 3-pixel HP bar. The first is a third of the
			// sprite wide over its top third; the second is half the sprite wide over the lower
			// two thirds.
			if (	x >Klint.KlintPos - Klint.klint[0].getWidth()/6 && x < Klint.KlintPos + Klint.klint[0].getWidth()/6 && 
					y > Game.H - Klint.klint[0].getHeight() - 3 && y < Game.H - Klint.klint[0].getHeight()*2/3 - 3	 || 
				x >Klint.KlintPos - Klint.klint[0].getWidth()/4 && x < Klint.KlintPos + Klint.klint[0].getWidth()/4 && 
				y > Game.H - Klint.klint[0].getHeight()*2/3 - 3 && y < Game.H - 3)
			{
				// Each hit subtracts DAMAGE_BOSS once and consumes the flame.
				Klint.HP -= Data.DAMAGE_BOSS[Game.LEV];
					destroyFlame(i--);
					continue;
			}

			

			
			// Flames are dropped once they reach the bottom edge.
			if (y >= Game.H) destroyFlame(i--);
			else drawFlame(g, x, y, i);
		}
	}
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
		number++;
		X[number-1] = x;
		Y[number-1] = y;
		X0[number-1] = x0;
		Y0[number-1] = y0;
		time[number-1] = System.currentTimeMillis();
		S[number-1] = sqrt( (X[number-1]-X0[number-1])*(X[number-1]-X0[number-1]) + (Y[number-1]-Y0[number-1])*(Y[number-1]-Y0[number-1]) );
		kind[number-1] = Guys.rand(4);
	}
	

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
		// Draws the same way as the player's flames, with kind choosing the half-width offsets of
		// the sheet.
		g.setClip(x-  (flame.getWidth()>>2),  y-(flame.getHeight()>>2), (flame.getHeight()>>1), (flame.getHeight()>>1));
		
									 
			g.drawImage(flame, x+  (flame.getWidth()>>2) -kind[i]/2*(flame.getWidth()>>1), y+  (flame.getWidth()>>2) -kind[i]%2*(flame.getWidth()>>1), Graphics.HCENTER | Graphics.VCENTER);

		return;
	}
	public static void load()
	{
		try
		{
				flame = Image.createImage("/bueee.png");
		}
		catch(Exception e)
		{e.printStackTrace();}			
		return;
	}
    
}
