import javax.microedition.media.Player;

import org.microemu.app.Headless;

// Starts the MIDlet once in MicroEmulator's headless device, stops its frame loop, and lets a test step frames
final class Play
{
    static GameCanvas game;

    static GameCanvas level(int n) throws Exception
    {
        if(game == null)
        {
            // Starts the MIDlet once for the whole run; later calls reuse the same game.
            Headless.main(new String[]{"--usesystemclassloader","AdventuresOfSimba2"});
            game = AdventuresOfSimba2.game;
            // Stops the game's own frame loop so only frame() advances it; the sleep gives startup
            // time to finish.
            game.running = false;
            Thread.sleep(300);
        }
        // n of 0 returns the game as it is, without loading a level.
        if(n > 0)
        {
            game.loadLevel(n);
            frames(1);
        }
        return game;
    }

    static void frames(int n)
    {
        for(int i = 0; i < n; i++){game.frame();}
    }

    //a key pressed and let go before the next frame
    static void tap(int key,int frames)
    {
        // Both events come before any frame, so press and release reach the game within one frame.
        game.keyPressed(key);
        game.keyReleased(key);
        frames(frames);
    }

    static void hold(int key,int frames)
    {
        game.keyPressed(key);
        frames(frames);
        game.keyReleased(key);
        // One more frame lets the game see the release.
        frames(1);
    }

    //the hero stands still in the map's cell (row,col), facing dir
    static void put(int row,int col,int dir)
    {
        game.hero.state = 0;
        game.hero.direction = (byte)dir;
        // The hero's position is in screen pixels, map pixels minus the view; cells are 16 pixels.
        game.hero.posX = (col<<4)-game.viewX;
        // Feet on the bottom of the row: row 6 gives 112 minus the height, y 92 for the 20-pixel
        // hero.
        game.hero.posY = ((row+1)<<4)-game.hero.height-game.viewY;
        // One frame lets the view scroll and nearby enemies appear.
        frames(1);
    }

    static int heroX()
    {
        return game.hero.posX+game.viewX;
    }

    static int heroY()
    {
        return game.hero.posY+game.viewY;
    }

    //row and column of a map cell holding the char
    static int[] find(char c)
    {
        // Row by row, first match; null when the char is absent.
        for(int r = 0; r < game.map.length; r++)
        {
            for(int i = 0; i < game.map[r].length; i++)
            {
                if(game.map[r][i] == c){return new int[]{r,i};}
            }
        }
        return null;
    }

    static Enemy enemy(int type)
    {
        for(int i = 0; i < game.enemies.size(); i++)
        {
            // First enemy of that type in the list; null if there is none.
            if(((Enemy)game.enemies.elementAt(i)).type == type){return (Enemy)game.enemies.elementAt(i);}
        }
        return null;
    }

    //the SoundManager's thread has started the track
    static boolean plays(int track) throws Exception
    {
        // Polls up to 100 times 20 ms, two seconds, for the sound thread to start the player.
        for(int i = 0; i < 100 && game.sound.players[track].getState() != Player.STARTED; i++){Thread.sleep(20);}
        return game.sound.players[track].getState() == Player.STARTED;
    }
}
