/*
 * Spawns, moves and collects the fire pickups that restart Klint's flamer timer. makeCoin
 * sometimes appends one to the parallel static arrays. actionCoin moves each pickup by the time
 * since it spawned, hands it over on contact and removes it once it falls past the bottom.
 * destroyCoin shifts later entries down, so slots 0 to number-1 stay filled. load must supply the
 * fire image first.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Coin
{
	public static int number=0;
	public static long time[] = new long[40];
	public static int X[] = new int[40];
	public static int Y[] = new int[40];
	public static boolean is_fire [] = new boolean[40];
	public static int GOLD;
	public static int TOTAL_GOLD;
	public static Image fire;
	
	public static void actionCoin(Graphics g)
	{
		int y = 0;
		int cadr = 0;
		for(int i = 0; i < number; i++)
		{
			if(System.currentTimeMillis() - time[i] <= 300)
			{
				// For the first 300 ms the pickup rises at SPEED_COIN pixels per second, 15 pixels
				// at 50 px/s.
				y = -(int) (Data.SPEED_COIN[Game.LEV] * (System.currentTimeMillis() - time[i])/1000) + Y[i];
				cadr = (int)((System.currentTimeMillis() -time[i])/100)  ;
			}
			else
			{
				// Afterwards it falls at the same speed from that height, so at 600 ms it is back
				// at Y.
				y = (int) (Data.SPEED_COIN[Game.LEV] * (System.currentTimeMillis() - time[i])/1000) + Y[i] - Data.SPEED_COIN[Game.LEV] * 3 / 5;
				cadr = (int)((System.currentTimeMillis() -time[i])/100) % 3;
			}
			
			if(X[i]>Klint.KlintPos-Klint.klint[0].getWidth()/2-fire.getWidth()/2 && X[i]<Klint.KlintPos+Klint.klint[0].getWidth()/2+fire.getWidth()/2  && y>Game.H-Klint.klint[0].getHeight()-3 && y<Game.H-3+fire.getHeight())    
			{
				if(is_fire[i])
				{
					Klint.last_flamer_time = System.currentTimeMillis();
				}
				else
					GOLD+=Data.REVARD[Game.LEV];
				destroyCoin(i--);
			}
			else 
			{
				if(y<Game.H+fire.getHeight()-3)
					drawCoin(g,X[i],y,cadr, is_fire[i]);   
				else
					destroyCoin(i--);	
			}
		}
	}
	public static void load()
	{	
		
		try
		{
			fire = Image.createImage("/fire_sign.png");
		}
		catch(Exception e){e.printStackTrace();}
	}
	
	public static void makeCoin(int x, int y)
	{
		int ran = Guys.rand(15);
		// A pickup appears only when Guys.rand(15) returns 0 and flamer_time has passed since the
		// last one was taken.
		if (ran == 0 && (System.currentTimeMillis() - Klint.last_flamer_time > Klint.flamer_time))
		{
			number++;
			X[number-1]=x;
			// Clamps the centre so the whole sign stays on screen horizontally.
			if(X[number-1] < fire.getWidth()/2)
				X[number-1] = fire.getWidth()/2;
			if(X[number-1] > Game.W - fire.getWidth()/2)
				X[number-1] = Game.W - fire.getWidth()/2;
			Y[number-1]=y;
			time[number-1]=System.currentTimeMillis();
			is_fire[number-1] = true;
		}
	}
	public static void destroyCoin(int i)
	{
		for(int k=i;k<number-1;k++)
		{
			X[k]=X[k+1];
			Y[k]=Y[k+1];
			time[k]=time[k+1];
			is_fire[k] = is_fire[k+1];
		}
		number--;
	}
	public static void drawCoin(Graphics g, int x, int y, int cadr, boolean is_fir)
	{
		// Resets the clip that Bullet.drawBullet narrows, so the sign is not cut off.
		g.setClip(0, 0, Game.W, Game.H);
		if(is_fir)
			g.drawImage(fire, x, y, Graphics.BOTTOM | Graphics.HCENTER); 
		else
			g.drawImage(fire, x, y, Graphics.BOTTOM | Graphics.HCENTER); 
	}	
}
