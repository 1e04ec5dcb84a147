/*
 * Tests health, death and retry, level exits and the end of the game by driving the game-state
 * machine with frames and key taps, then checking gameState, the static level and attack fields
 * and health.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

// Health, death and the retry, level exits, the end of the game
public class LevelTest
{
    @Test
    public void heroHurtToNoHealthDiesAndRetriesTheLevel() throws Exception
    {
        GameCanvas game = Play.level(1);
        Play.put(6,27,1);
        // A hurt flag set by hand costs 12 health, leaving 88.
        game.hero.hurt = true;
        Play.frames(1);
        assertEquals(88,game.health);
        // With 12 left, after 16 frames, the next hit empties health.
        game.health = 12;
        Play.frames(16);
        game.hero.hurt = true;
        Play.frames(1);
        // Death sets gameState 18 and turns attackEnabled off.
        assertEquals(18,game.gameState);
        assertFalse(GameCanvas.attackEnabled);
        // Up puts the hero in state 5; three frames later gameState is 9 and the screen shakes,
        // settling to 0 within 32 frames.
        Play.tap(Canvas.KEY_NUM2,7);
        assertEquals(5,game.hero.state);
        Play.frames(3);
        assertEquals(9,game.gameState);
        assertTrue(game.shakeOffset != 0);
        Play.frames(32);
        assertEquals(0,game.shakeOffset);
        // 5 retries: gameState 1, health back to 100, attacks on again.
        Play.tap(Canvas.KEY_NUM5,1);
        assertEquals(1,game.gameState);
        assertEquals(100,game.health);
        assertTrue(GameCanvas.attackEnabled);
    }

    @Test
    public void fallOutOfTheMapKills() throws Exception
    {
        GameCanvas game = Play.level(1);
        // With nothing under column 17, ten frames carry the hero out of the map to gameState 9
        // with health 0.
        Play.put(6,17,1);
        Play.frames(10);
        assertEquals(9,game.gameState);
        assertEquals(0,game.health);
    }

    @Test
    public void exitLoadsTheNextLevelAndPlaysTheLevelUpTrack() throws Exception
    {
        GameCanvas game = Play.level(1);
        //a track that trackPaths lacks is passed over
        game.sound.queueTrack2();
        Play.put(6,33,1);
        // Walking right from column 33 reaches the exit: level 2 loads in levelMode 2 with enemy
        // images, the hero starts at x 16, and track 1 plays.
        Play.hold(Canvas.KEY_NUM6,3);
        assertEquals(2,GameCanvas.level);
        assertEquals(2,GameCanvas.levelMode);
        assertEquals(1,game.gameState);
        assertTrue(Enemy.images[0] != null);
        assertEquals(16,Play.heroX());
        assertTrue(Play.plays(1));
    }

    @Test
    public void endOfLevelFiveReturnsToTheMenu() throws Exception
    {
        GameCanvas game = Play.level(5);
        // Level 5's exit at column 39 gives gameState 20; 5 goes to the menu, gameState 0, and 5
        // again starts level 1.
        Play.put(6,39,1);
        Play.hold(Canvas.KEY_NUM6,3);
        assertEquals(20,game.gameState);
        Play.tap(Canvas.KEY_NUM5,1);
        assertEquals(0,game.gameState);
        Play.tap(Canvas.KEY_NUM5,1);
        assertEquals(1,GameCanvas.level);
    }
}
