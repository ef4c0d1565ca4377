/*
 * Drops one dynamite stick at a time from the top of the screen and plays a smoke explosion when
 * it lands. makeDynamite arms a stick at a random x. actionDynamite draws the current explosion
 * first and then moves the stick by elapsed time. On landing the stick costs Klint 30 HP, vibrates
 * and restarts the explosion clock ex_begin. load fills the offset tables that viewExplosion
 * reads, and the smoke is drawn around granade_x and granade_y.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Dynamite 
{
	public static Image dynamite;
	public static Image explosion;
	
	public static boolean is = false;
	
	public static int X;
	public static int Y;
	public static long time;
	
	public static long ex_begin;

	public static int Ex_x[];
	public static int Ex_y[];
	
	public static int dis_x[];
	public static int dis_y[];
	
	public static void actionDynamite(Graphics g)
	{
		viewExplosion(g);
		if(is && System.currentTimeMillis() - ex_begin > Data.TIME_EXPLOSION)
		{
			// The stick falls from the top at SPEED_KIT pixels per second, counted from the time
			// makeDynamite set.
			Y=(int)((System.currentTimeMillis()-time)*Data.SPEED_KIT[Game.LEV]/1000);
			if(Y>=Game.H-10)
			{
				Klint.HP-=30;
				is = false;
				
				granade_x = X;
				granade_y = Y;
				ex_begin = System.currentTimeMillis();
				
				Snd.playVibra();
				return;
			}
			g.setClip(X - (dynamite.getWidth()>>1), Y - dynamite.getHeight(), dynamite.getWidth(), dynamite.getHeight());
			g.drawImage(dynamite,X, Y, Graphics.BOTTOM | Graphics.HCENTER ); 
			
		}		
	}
	
	public static int granade_x = 0;
	public static int granade_y = 0;
	
	public static void viewExplosion(Graphics g)
	{
		if (System.currentTimeMillis() - ex_begin > Data.TIME_EXPLOSION)
			return;
		// number of visible smoke puffs grows with the elapsed time
		for (int i = 0; i < (System.currentTimeMillis()-ex_begin)*50/1000; i++)
		{
				// The clip shares its left edge with the image and covers the image's lower half,
				// so each puff shows the lower-left quarter. dis_x moves the puff left by half the
				// image width, and dis_y moves it down by half its height.
				g.setClip( granade_x +Ex_x [i] - (explosion.getWidth()>>2)
						-dis_x [i]*(explosion.getWidth()>>1)
						, 
						granade_y + Ex_y [i]
						+ dis_y [i]*(explosion.getHeight()>>1)
						-(explosion.getHeight()>>1)
						, explosion.getWidth()>>1, explosion.getHeight()>>1); 
				try
				{
				g.drawImage(explosion, granade_x + Ex_x [i] - (explosion.getWidth()>>2)
						-dis_x [i]*(explosion.getWidth()>>1), granade_y + Ex_y [i]
						+dis_y [i]*(explosion.getHeight()>>1), Graphics.LEFT | Graphics.BOTTOM);
				}
				catch (Exception e)
				{
					e.printStackTrace();					
				}
		}
	}
	
	
	public static void makeDynamite()
	{
		// The gap between drops equals the time to fall the screen height; with H 320 and
		// SPEED_KIT 50 that is 6400 ms.
		if(is || System.currentTimeMillis()-time<1000*Game.H/Data.SPEED_KIT[Game.LEV]) 
			return;
		X=Guys.rand(Game.W-Klint.klint[0].getWidth())+(Klint.klint[0].getWidth()>>1);
		time=System.currentTimeMillis();
		is=true;
	}
	public static void load()
	{
		
		int sign = 0;
		try
		{
			explosion = Image.createImage("/Green_smoke2.png");
		}
		catch(Exception e){e.printStackTrace();}
		
		Ex_x = new int [50];
		Ex_y = new int [50];
		dis_x = new int [50];
		dis_y = new int [50];
		for (int i = 0; i< 50; i++)
		{
			// Each offset is scaled by i/50, so later puffs land farther out and, since they
			// appear in index order, the smoke spreads outward.
			Ex_x [i] = Guys.rand(Data.EXPLOSION_RADIUS)*i/50;
			Ex_y [i] = Guys.rand(Data.EXPLOSION_RADIUS)*i/50;
			sign = Guys.rand(2);
			if (sign == 1)
				Ex_x [i] = -Ex_x [i];
			sign = Guys.rand(2);
			if (sign == 1)
				Ex_y [i] = -Ex_y [i];
			dis_x [i] = Guys.rand(2);
			dis_y [i] = Guys.rand(2);
		}
	}

}
