/*
 * Handles a falling health kit. makeKit may spawn one kit at a random column; actionKit moves it
 * down by elapsed time, restores full HP when it reaches the hero, and drops it once it passes the
 * bottom. Only one kit exists at a time, tracked by is.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Kit
{
	public static Image kit;
	public static boolean is = false;
	public static int X;
	public static long time;
	
	public static void actionKit(Graphics g)
	{
		makeKit();
		if (is==false)return;
		int y =(int) ((System.currentTimeMillis() - time)*Data.SPEED_KIT[Game.LEV]/1000);
		
		if ( X >= Klint.KlintPos - (Klint.klint[0].getWidth()>>1) && X <= Klint.KlintPos +(Klint.klint[0].getWidth()>>1) &&
			 y <= Game.H + (kit.getHeight()>>1) && y >= Game.H - Klint.klint[0].getHeight())
				 {
				 	Klint.HP = 100;
					is = false;
					return;
				 }
		else if (y >= Game.H + kit.getHeight())
		{
			is = false;
			return;
		}
		g.setClip(X - (kit.getWidth()>>1), y - kit.getHeight(), kit.getWidth(), kit.getHeight());
		g.drawImage(kit, X, y, Graphics.HCENTER | Graphics.BOTTOM);
		return;
	}
	
	public static void makeKit()
	{	
		if (is==true)return;
		
		// Waits at least as long as a kit takes to fall the screen height. With H 200 and
		// SPEED_KIT 100, that is 2000 ms since the last spawn.
		if (System.currentTimeMillis() - time < 1000*Game.H/Data.SPEED_KIT[Game.LEV])return;
		
		int chose = Guys.rand(100);
		// A kit never spawns above 70 HP, spawns about half the time between 31 and 70, and always
		// spawns at 30 or less.
		if ( (Klint.HP > 30 && Klint.HP <= 70 && chose>=50)  || (Klint.HP > 70)) return;

		 // The column is picked so the whole hero-width span stays inside the screen.
		 X =  Guys.rand(Game.W - Klint.klint[0].getWidth()) + (Klint.klint[0].getWidth()>>1);
		 
		 time = System.currentTimeMillis();
		 	
		 is = true;
	}
	public static void load()
	{
		try
		{
			kit = Image.createImage("/aptechka.png");
		}
		catch(Exception e)
		{e.printStackTrace();}			
		return;
	}
    
}
