/*
 * Tests the menu and basic movement, walls, ceilings, jumps and falls, stepping frames through
 * Play and reading the hero's position in map pixels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

// The menu, walking, jumping, falling
public class FrameTest
{
    @Test
    public void menuStartsLevelOneAndPlaysTheMenuTrack() throws Exception
    {
        // Level 0 loads no level, so the test sets gameState 0 itself to open the menu.
        GameCanvas game = Play.level(0);
        game.gameState = 0;
        // Down, up, then 5 on the menu start level 1 in gameState 1, and track 0 plays.
        Play.tap(Canvas.KEY_NUM8,1);
        Play.tap(Canvas.KEY_NUM2,1);
        Play.tap(Canvas.KEY_NUM5,2);
        assertEquals(1,game.gameState);
        assertEquals(1,GameCanvas.level);
        assertTrue(Play.plays(0));
    }

    @Test
    public void wallsAndCeilingsStopTheHero() throws Exception
    {
        GameCanvas game = Play.level(1);
        Play.put(6,20,1);
        // Walking right from column 20 stops at x 352, one cell short of column 23.
        Play.hold(Canvas.KEY_NUM6,10);
        assertEquals((23<<4)-16,Play.heroX());
        //under the overhang, 12 pixels below its bottom
        Play.put(6,24,-1);
        // The jump under the overhang cannot lift the hero's top above 80, row 4's bottom edge.
        Play.tap(Canvas.KEY_NUM2,3);
        assertEquals(5<<4,Play.heroY());
    }

    @Test
    public void heroJumpsAndLands() throws Exception
    {
        GameCanvas game = Play.level(1);
        Play.put(6,27,1);
        // Five frames in, the top is 40 above the standing 92; twelve frames later the hero stands
        // again 48 pixels, three cells, right of column 27.
        Play.tap(Canvas.KEY_NUM2,5);
        assertEquals(92-40,Play.heroY());
        Play.frames(12);
        assertEquals(0,game.hero.state);
        assertEquals(92,Play.heroY());
        assertEquals((27<<4)+48,Play.heroX());
    }

    @Test
    public void heroFallsWhereThereIsNoGround() throws Exception
    {
        GameCanvas game = Play.level(1);
        Play.put(6,14,1);
        // Walking right from column 14 runs off the ground into state 6, more than 8 pixels below
        // standing.
        Play.hold(Canvas.KEY_NUM6,8);
        assertEquals(6,game.hero.state);
        assertTrue(Play.heroY() > 92+8);
    }
}
