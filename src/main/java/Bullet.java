/*
 * Moves enemy bullets in straight lines from a launch point toward a target, costs Klint HP when
 * one enters his outline, and draws the rest. Bullets live in parallel static arrays filled from 0
 * to number-1. makeBullet appends one, destroyBullet removes one by shifting later entries down,
 * and actionBullets recomputes each position every frame from the launch time. load must run
 * before drawing, since drawBullet reads bullet[0].
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Bullet
{
	public static int number;
	// launch time and start point
	public static long time[]=new long[30];
	public static int X0[]=new int[30];
	public static int Y0[]=new int[30];
	// target point and path length
	public static int X[]=new int[30];
	public static int Y[]=new int[30];
	public static int S[]=new int[30];
	public static Image[] bullet;
	
	public static void actionBullets(Graphics g)
	{
		int x=0;
		int y=0;
		
		for(int i=0;i<number;i++)
		{
			if(X0[i]<=0 || X0[i]>=Game.W)
			{
				destroyBullet(i--);
				continue;
			}
			// The position is the start plus the share of the path covered at SPEED_BULLET pixels
			// per second. For start (0,0), target (300,400), S=500 and speed 150, after 1000 ms x
			// = 300*150*1000/500/1000 = 90 and y = 120, which is 150 pixels along the path.
			x=(int)(((X[i]-X0[i])*Data.SPEED_BULLET[Game.LEV]*(System.currentTimeMillis()-time[i]))/S[i]/1000)+X0[i];
			y=(int)(((Y[i]-Y0[i])*Data.SPEED_BULLET[Game.LEV]*(System.currentTimeMillis()-time[i]))/S[i]/1000)+Y0[i];
			// Two boxes around Klint: one a third of his sprite's width for the top third of its
			// height, and one half its width for the lower two thirds.
			if((x>Klint.KlintPos-Klint.klint[0].getWidth()/6 && x<Klint.KlintPos+Klint.klint[0].getWidth()/6 && y>Game.H-Klint.klint[0].getHeight()-3&& y<Game.H-Klint.klint[0].getHeight()*2/3-3) || 
				(x>Klint.KlintPos-Klint.klint[0].getWidth()/4 && x<Klint.KlintPos+Klint.klint[0].getWidth()/4 && y>Game.H-Klint.klint[0].getHeight()*2/3-3 && y<Game.H-3))    
			{
				Klint.HP-=Data.DAMAGE_ZOMBIE[Game.LEV];
				destroyBullet(i--);
			}
			else 
			{
				if(y<Game.H)
					drawBullet(g,x,y);   
				else
					destroyBullet(i--);	
			}
		}
	}	

	public static final int sqrt(int x){
		// integer square root by Newton's method
		int y = 1;
		while (y > 0){
			int yn = (y + x / y) / 2;
			int d = Math.abs(yn - y);
			y = yn;
			if (d < 2) break;
		}
		return y;
	}

	public static void makeBullet(int x0,int y0, int x,int y)
	{
			number++;
			System.out.println("num Bul = " + number);
			X[number-1]=x;
			Y[number-1]=y;
			X0[number-1]=x0;
			Y0[number-1]=y0;
			time[number-1]=System.currentTimeMillis();
			S[number-1]=sqrt((X[number-1]-X0[number-1])*(X[number-1]-X0[number-1])+(Y[number-1]-Y0[number-1])*(Y[number-1]-Y0[number-1]));
	}
	public static void destroyBullet(int i)
	{
		// Shifting keeps the slot order and leaves no gaps below number.
		for(int k=i;k<number-1;k++)
		{
			X[k]=X[k+1];
			X0[k]=X0[k+1];
			Y[k]=Y[k+1];
			Y0[k]=Y0[k+1];
			S[k]=S[k+1];
			time[k]=time[k+1];
		}
		number--;
	}
	public static void drawBullet(Graphics g, int x, int y)
	{
		g.setClip(x-(bullet[0].getWidth()>>1), y-(bullet[0].getHeight()>>1), bullet[0].getWidth(),bullet[0].getHeight());
		g.drawImage(bullet[0], x, y, Graphics.HCENTER | Graphics.VCENTER); 
	}
	public static void load()
	{
		bullet = new Image[2];
		try
		{
			bullet[0] = Image.createImage("/bullet1.png");
			bullet[1] = Image.createImage("/bullet2.png");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
