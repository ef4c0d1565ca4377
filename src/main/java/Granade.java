/*
 * Tracks thrown grenades in parallel static arrays, with live entries at indices 0 to number-1.
 * makeGranade appends one, and actionGranade computes each grenade's position from the time since
 * launch and draws it. On reaching the bottom area a grenade triggers an explosion and damages
 * Klint, and destroyGranade removes an entry by shifting later ones down.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Granade {
	public static int number=0;
	public static long time[]=new long[40];
	public static int X[]=new int[40];
	public static int Y[]=new int[40];
	public static int XX[]=new int[40];
	public static int YY[]=new int[40];
	/**
	 * 0 moves right and 1 moves left; makeGranade sends grenades launched from the right half of
	 * the screen leftward.
	 */
	public static int direction[]=new int[40];
	public static Image granade[];
	
	public static void actionGranade(Graphics g){
		int y=0,x=0,cadr=0;
		for (int i =0; i< number; i++){
			if (X[i] <= 0 || X[i] >= Game.W){ 
				// The decrement makes the loop revisit this index, which now holds the next
				// grenade after the shift.
				destroyGranade(i--);
				continue;
			}
	        if (direction[i]==0){
	        	// Horizontal travel is SPEED_GRANADE times the elapsed milliseconds divided by
	        	// 4000.
	        	x=(int)(Data.SPEED_GRANADE[Game.LEV]*(System.currentTimeMillis()-time[i])/2000L)/2;
	        }
	        else {
	        	x=-(int)(Data.SPEED_GRANADE[Game.LEV]*(System.currentTimeMillis()-time[i])/2000L)/2;
	        }
	 		// With s equal to SPEED_GRANADE times elapsed ms, the offset is
	 		// (s-40000)²/64000000-25. It is 0 at s=0, reaches its peak of 25 pixels above Y at
	 		// s=40000, is back at Y at s=80000, and then keeps falling.
	 		y=(int)((Data.SPEED_GRANADE[Game.LEV]*(System.currentTimeMillis()-time[i])-40000L)*
	 		(Data.SPEED_GRANADE[Game.LEV]*(System.currentTimeMillis()-time[i])-40000L)/64000000L)-
	 		25+Y[i];
	 		x=x+X[i];
	 		
			// Cycles through the six frames, one every 100 ms.
			cadr=(int) ((System.currentTimeMillis()-time[i])/100L%6L);
			XX[i]=x;
	 		YY[i]=y;
	 		// On reaching 15 pixels from the bottom, the grenade passes its position to Dynamite
	 		// and sets ex_begin, which also starts the screen shake, then subtracts the level's
	 		// damage from Klint's HP.
	 		if (y>= Game.H-15){ 
	 			Dynamite.granade_x=XX[i];
	 			Dynamite.granade_y=YY[i];
	 			Dynamite.ex_begin= System.currentTimeMillis();
	 			Klint.HP -=Data.DAMAGE_GRANADE[Game.LEV];
		 		Snd.playVibra();
		 		destroyGranade(i--);
	 		}
	 		else {
	 			drawGranade(g,x,y,cadr);
	 		}
		}
	}
	
	/**
	 * Only allocates the six-frame array; no images are created here.
	 */
	public static void load(){
		granade = new Image[6];
	}
	
	public static void makeGranade(int x, int y){
		number++;
		X[number-1]=x;
		Y[number-1]=y;
		if (X[number-1]>Game.W/2) direction[number-1]=1;
		else direction[number-1]=0;
		time[number-1]=System.currentTimeMillis();
	}
	public static void destroyGranade(int i){//процедура уничтожения гранат
		for (int k=i;k<number-1;k++){
			X[k]=X[k+1];
			Y[k]=Y[k+1];
			time[k]=time[k+1];
			direction[k]=direction[k+1];
		}
		number--;
	}
	
	public static void drawGranade(Graphics g,int x,int y , int cadr){
		g.setClip(0,0,Game.W,Game.H);
		g.drawImage(granade[cadr],x,y, Graphics.BOTTOM | Graphics.HCENTER);
	}
}
