/*
 * Tests crumbling floor, a block that moves sideways and a block that bobs, checking map chars and
 * the hero's position over stepped frames.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Crumbling floor, moving blocks, bobbing blocks
public class PlatformTest
{
    @Test
    public void crumblingFloorBreaksWithItsNeighboursAndTheHeroFalls() throws Exception
    {
        GameCanvas game = Play.level(2);
        Play.put(7,41,1);
        // Three frames on column 41 turn the cell below to '@' and the hero falls, state 6.
        Play.frames(3);
        assertEquals('@',game.map[8][41]);
        assertEquals(6,game.hero.state);
        Play.frames(10);
        // Ten frames on, columns 40 to 43 are '@' between the '#' at 39 and 44, and the hero
        // stands on row 11, top 176-20 = 156.
        assertEquals("#@@@@#",new String(game.map[8],39,6));
        assertEquals((11<<4)-20,Play.heroY());
    }

    @Test
    public void movingBlockCarriesTheHero() throws Exception
    {
        GameCanvas game = Play.level(4);
        Play.put(8,24,1);
        // After four frames to settle, ten frames carry the hero 20 pixels right, top at 144-17 =
        // 127, with viewY still 0.
        Play.frames(4);
        int x = Play.heroX();
        Play.frames(10);
        assertEquals(x+20,Play.heroX());
        assertEquals((9<<4)-17,Play.heroY());
        assertEquals(0,game.viewY);
    }

    @Test
    public void bobbingBlockHoldsTheHero() throws Exception
    {
        GameCanvas game = Play.level(3);
        Play.put(7,18,1);
        int top = Play.heroY(), bottom = top;
        // Over 40 frames the hero rides at least 20 pixels between its highest and lowest points
        // and stays in state 0.
        for(int i = 0; i < 40; i++)
        {
            Play.frames(1);
            top = Math.min(top,Play.heroY());
            bottom = Math.max(bottom,Play.heroY());
        }
        assertEquals(0,game.hero.state);
        assertTrue(bottom-top >= 20);
    }
}
