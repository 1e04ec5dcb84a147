/*
 * Runs the game as a MIDlet: the first startApp builds one GameCanvas, shows it and runs it on its
 * own thread, and destroyApp clears the display before exiting.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class AdventuresOfSimba2 extends MIDlet
{
    public static AdventuresOfSimba2 instance;
    public static GameCanvas game;
    
    public AdventuresOfSimba2()
    {
        instance = this;        
    }
    
    public void startApp()
    {        
        // startApp is called again after a resume, so the null check keeps a single canvas and a
        // single game thread.
        if(game == null)
        {
            game = new GameCanvas(instance);
            Display.getDisplay(this).setCurrent(game);
            new Thread(game).start();
        }
    }
    
    public void pauseApp()
    {
         notifyPaused();
    }
    
    public void destroyApp(boolean unconditional)
    {
        Display.getDisplay(this).setCurrent(null);
        notifyDestroyed();
    }
}
