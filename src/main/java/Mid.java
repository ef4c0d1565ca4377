import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The MIDlet the phone starts: it shows the one Game canvas. */
public class Mid extends MIDlet {

	public static Mid ins;
	private Game game;

	public Mid() {
		ins = this;
	}

	protected void startApp() {
		if (game == null) game = new Game();
		Display.getDisplay(this).setCurrent(game);
	}

	protected void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
