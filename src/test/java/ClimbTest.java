/*
 * Tests climbing on ledges, the pole and the hang bar by putting the hero in a map cell with
 * Play.put, feeding keys between stepped frames, then checking its state and map-pixel position.
 * Cells are 16 pixels, so n<<4 is the edge of row or column n, and (n<<4)-20 is the top of a hero
 * standing on row n's top edge.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

// Ledges, the pole and the hang bar
public class ClimbTest
{
    @Test
    public void heroGrabsALedgeAndClimbsOntoIt() throws Exception
    {
        GameCanvas game = Play.level(1);
        Play.put(6,21,1);
        // Right stays held through the up taps so the hero reaches the ledge at column 23.
        game.keyPressed(Canvas.KEY_NUM6);
        Play.frames(1);
        // Seven frames after up, the hero hangs in state 3 with its top at 4<<4 = 64.
        Play.tap(Canvas.KEY_NUM2,7);
        game.keyReleased(Canvas.KEY_NUM6);
        assertEquals(3,game.hero.state);
        assertEquals(4<<4,Play.heroY());
        // Up again climbs on: state 0 at column 23 (x 368), top at 64-20 = 44.
        Play.tap(Canvas.KEY_NUM2,8);
        assertEquals(0,game.hero.state);
        assertEquals(23<<4,Play.heroX());
        assertEquals((4<<4)-20,Play.heroY());
    }

    @Test
    public void heroLowersOntoALedgeFromItsEdgeAndDrops() throws Exception
    {
        GameCanvas game = Play.level(1);
        Play.put(3,25,1);
        // Down at the ledge edge turns the hero round (direction -1) and hangs it at column 26, x
        // 416.
        Play.tap(Canvas.KEY_NUM8,2);
        assertEquals(3,game.hero.state);
        assertEquals(-1,game.hero.direction);
        assertEquals(26<<4,Play.heroX());
        assertEquals(4<<4,Play.heroY());
        // Down again lets go, and six frames later the hero stands on row 7, top 112-20 = 92.
        Play.tap(Canvas.KEY_NUM8,6);
        assertEquals(0,game.hero.state);
        assertEquals((7<<4)-20,Play.heroY());
    }

    @Test
    public void heroSwingsOnThePoleAndLaunches() throws Exception
    {
        GameCanvas game = Play.level(2);
        Play.put(7,9,1);
        // Up-right from column 9 catches the pole in state 8, and holding right switches to state
        // 9.
        Play.tap(Canvas.KEY_NUM3,3);
        assertEquals(8,game.hero.state);
        game.keyPressed(Canvas.KEY_NUM6);
        Play.frames(1);
        assertEquals(9,game.hero.state);
        // After the launch the hero stands on row 8 beyond column 13.
        Play.hold(Canvas.KEY_NUM6,10);
        Play.frames(3);
        assertEquals(0,game.hero.state);
        assertEquals((8<<4)-20,Play.heroY());
        assertTrue(Play.heroX() > 13<<4);
    }

    @Test
    public void heroHangsFromTheBarAndClimbsUp() throws Exception
    {
        GameCanvas game = Play.level(2);
        Play.put(7,22,1);
        // Up from column 22 grabs the bar: state 7, x snapped to column 24, top 4 below row 4's
        // edge.
        Play.tap(Canvas.KEY_NUM2,5);
        assertEquals(7,game.hero.state);
        assertEquals(24<<4,Play.heroX());
        assertEquals((4<<4)+4,Play.heroY());
        Play.tap(Canvas.KEY_NUM2,8);
        assertEquals(0,game.hero.state);
        assertEquals((5<<4)-20,Play.heroY());
    }
}
