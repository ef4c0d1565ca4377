/*
 * Handles the player's hero. actionKlint runs each frame: it places the hero from elapsed walking
 * time, runs the charged-shot timer, animates the walking frames, and fires ordinary bullets or,
 * during flamer time, a rapid stream of flames. viewHP draws the health bar along the bottom.
 * Motion state lives in static timestamps that actionKlint reads but only partly writes, so the
 * walk, charge and flamer start times come from outside this class. load must fill klint before
 * either method runs.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Klint
{
	public static Image klint[];
		
	public static long last_cycle_time = 0;	//for legs
	public static long last_shot_time  = 0;
	public static long last_charge_time = 0;
	public static long last_motion_time = 0;
	/**
	 * This is evaluated at class initialisation, so it uses Game.W as it is at that moment.
	 */
	public static int last_motion_position = Game.W >> 1;
	public static boolean go_right = false;
    public static boolean go_left  = false;
    
    public static int KlintPos;
    public static boolean charging;
    public static boolean god = false;
    public static int HP;
    
    public static long GR_time = 0;
    
    public static int time_charge;
    public static int time_motion;
    public static boolean cheat_GR = false;
    public static boolean is_flamer = false;
    
    public static boolean cheat_flamer = false;
    public static long last_flamer_time = 0;
    /**
     * Flamer duration in milliseconds, counted from last_flamer_time.
     */
    public static int flamer_time = 5000;
    
	public static void load()
	{
		klint = new Image[4];
		
		for (int i=0;i<4;i++)
		{
			try
			{
				klint[i] = Image.createImage("/hero_walk_"+(i+1)+".png");
			}
			catch(Exception e)
			{e.printStackTrace();}			
		}
		return;
	}
	
	public static void actionKlint(Graphics g)
    {		
		time_charge = Data.TIME_CHARGE;
		time_motion = Data.TIME_KLINT_MOTION;
		
		int cadr = 0;
		int go = 0;
		if (go_left && !go_right)
		{
			go = 0;
			// Position is the walk's start point plus elapsed ms times SPEED_KLINT per second,
			// clamped to Guys.X_left. The right branch clamps to Guys.X_right instead.
			if (last_motion_position - (int)(((System.currentTimeMillis()-last_motion_time)*Data.SPEED_KLINT[Game.LEV])/1000) >= Guys.X_left) KlintPos = last_motion_position-(int)(((System.currentTimeMillis()-last_motion_time)*Data.SPEED_KLINT[Game.LEV])/1000);
			else KlintPos = Guys.X_left;
		}
		else if (go_right && !go_left)
		{
			go = 2;
			if (last_motion_position + (int)(((System.currentTimeMillis()-last_motion_time)*Data.SPEED_KLINT[Game.LEV])/1000) <=  Guys.X_right) KlintPos = last_motion_position+(int)(((System.currentTimeMillis()-last_motion_time)*Data.SPEED_KLINT[Game.LEV])/1000);
			else KlintPos = Guys.X_right;
		}
		else {go = 1;}
		//Position Klint
		
		if (charging)
		{
			// A charge completes after time_charge ms; one bullet is then fired and the walk cycle
			// restarts. Until then, the loop runs from 12 down, so its last assignment is the
			// smallest i with elapsed <= i*time_charge/12. Example: time_charge 1200 and 250 ms
			// elapsed leave BULLETS at 3.
			if (System.currentTimeMillis() - last_charge_time > time_charge)
			{
				charging = false;
				last_cycle_time = System.currentTimeMillis();
				MyBullet.makeBullet(KlintPos+8, Game.H - klint[cadr].getHeight());
				last_shot_time = System.currentTimeMillis();
			
			}
			else for (byte i = 12; i>=1;i--) if (System.currentTimeMillis() - last_charge_time <= i*time_charge/12) MyBullet.BULLETS = i;//charging
			
			g.setClip(KlintPos - (klint[1].getWidth()>>1), Menu.H - 3 - klint[1].getHeight(), klint[1].getWidth(), klint[1].getHeight());
			g.drawImage(klint[1], KlintPos, Menu.H - 3, Graphics.HCENTER | Graphics.BOTTOM);
		}
		else
		{
			//getCadr
			if (System.currentTimeMillis() - last_cycle_time  <=  time_motion>>2) {cadr = 0;}
			else if   (System.currentTimeMillis() - last_cycle_time  <=  time_motion>>1) {cadr = 1;}
			else if   (System.currentTimeMillis() - last_cycle_time  <=  3*(time_motion >> 2)) {cadr = 2;}
			else if   (System.currentTimeMillis() - last_cycle_time  <=  time_motion) {cadr = 3;}
			else last_cycle_time = System.currentTimeMillis();
			
			//Draw Klint
			g.setClip(0, 0, Game.W, Game.H);
			
			// cadr picks the walking frame from which quarter of time_motion has passed since
			// last_cycle_time, and it resets after a full cycle. The 1-pixel nudge stops at half a
			// sprite width from either screen edge.
			if (go_left && !go_right)
			{
				go = 0;
				if (KlintPos > klint[cadr].getWidth() >> 1) KlintPos--;
				g.drawImage(klint[cadr], KlintPos, Menu.H - 3, Graphics.HCENTER | Graphics.BOTTOM);
			}
			else if (go_right && !go_left)
			{	
				go = 2;
				if (KlintPos < Menu.W - (klint[cadr].getWidth() >> 1)) KlintPos++;
				g.drawImage(klint[cadr], KlintPos, Menu.H - 3, Graphics.HCENTER | Graphics.BOTTOM);
			}
			else 
			{
				go = 1;
				// Standing still always shows the first frame.
				g.drawImage(klint[0], KlintPos, Menu.H - 3, Graphics.HCENTER | Graphics.BOTTOM);
			}
			
			//IF FLAMER
			if (System.currentTimeMillis() - last_flamer_time < flamer_time || cheat_flamer)
			{
				//shoot
				if (System.currentTimeMillis() - last_shot_time  >  time_motion >> 4) 
				{
					// Flames go straight up from the hero's head to y 0, one every time_motion/16
					// ms instead of the ordinary time_motion/4.
					InFlames.makeFlame(KlintPos, Game.H - klint[cadr].getHeight(), KlintPos, 0);
					last_shot_time = System.currentTimeMillis();
				}
				// Draws a gauge on the left edge: a black frame over the bottom quarter, then an
				// orange bar that shrinks from the top as flamer time runs out. With H 200,
				// halfway through 5000 ms the 48-pixel bar is offset 24 and is 24 high.
				g.setColor(0);
				g.fillRect(1, Game.H*3/4 - 5 , 4, Game.H/4);
				
				g.setColor(255, 191, 00);
				if (cheat_flamer)
				g.fillRect(2, Game.H*3/4 - 4 , 2, Game.H/4 - 2);
				else
				g.fillRect(2, Game.H*3/4 - 4  + (int)(System.currentTimeMillis() - last_flamer_time)*(Game.H/4 - 2)/flamer_time, 2, Game.H/4 - 2 - (int)(System.currentTimeMillis() - last_flamer_time)*(Game.H/4 - 2)/flamer_time);
			}
			else
			{
				//shoot
				if (System.currentTimeMillis() - last_shot_time  >  time_motion >> 2) 
				{
					// Ordinary fire rate is one bullet per quarter of time_motion.
					MyBullet.makeBullet(KlintPos + 5, Game.H - klint[cadr].getHeight() - 5);
					last_shot_time = System.currentTimeMillis();
				}
			}
		}
    }
	
	
	public static void viewHP (Graphics g)
	{
		// God mode pins HP at 100 each time the bar is drawn.
		if (god) HP = 100;
			
		g.setClip(0, Game.H - 3, Game.W, 3);
		
		g.setColor(0);
		g.fillRect(0, Game.H - 3, Game.W, 3);
		
		// The bar is green above 60, yellow from 31 to 60, and red at 30 or less.
		if      (HP >  60) g.setColor(0xff00);
		else if (HP <= 60 && HP > 30) g.setColor(0xffff00);
		else g.setColor(0xff0000);
		
		if (god) g.setColor(255, 191, 0);
		
		// Bar width is proportional to HP: W 176 and HP 50 give 88 pixels.
		g.fillRect(0, Game.H - 2, (Game.W * HP /  100),  2);
		
	}
		
}
