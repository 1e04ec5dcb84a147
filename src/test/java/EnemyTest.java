/*
 * Tests attacks and enemies by putting the hero near enemies that the map spawns into
 * game.enemies, picked by type with Play.enemy. While an enemy is off screen the map holds its
 * digit. Coming on screen blanks the cell and adds the enemy, leaving alive writes the digit back,
 * and a killed enemy never returns.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

// The hero's attacks and the enemies
public class EnemyTest
{
    @Test
    public void roarKillsAPatrollingEnemyWithTheCoinEffectForGood() throws Exception
    {
        GameCanvas game = Play.level(1);
        Play.put(6,4,1);
        Enemy enemy = Play.enemy(2);
        // Cell (6,7) is blank while its type-2 enemy is live on screen.
        assertEquals(' ',game.map[6][7]);
        // Three frames after tapping 5 the enemy is dying and the first element, kind 1, is the
        // coin effect.
        Play.tap(Canvas.KEY_NUM5,3);
        assertTrue(enemy.dying);
        assertEquals(1,((Element)game.elements.elementAt(0)).kind);
        // Twelve frames later the dying enemy is out of the list.
        Play.frames(12);
        assertFalse(game.enemies.contains(enemy));
        // Column 30 scrolls the cell off screen and column 4 back on, yet no type-2 enemy comes
        // back and the cell stays blank.
        Play.put(6,30,1);
        Play.put(6,4,1);
        assertNull(Play.enemy(2));
        assertEquals(' ',game.map[6][7]);
    }

    @Test
    public void enemyThatLeavesTheScreenAliveGoesBackToItsCell() throws Exception
    {
        GameCanvas game = Play.level(1);
        Play.put(6,4,1);
        Enemy enemy = Play.enemy(2);
        // Leaving alive puts '2' back in the cell; returning blanks it and spawns a fresh enemy
        // that is not dying.
        Play.put(6,30,1);
        assertFalse(game.enemies.contains(enemy));
        assertEquals('2',game.map[6][7]);
        Play.put(6,4,1);
        assertEquals(' ',game.map[6][7]);
        assertFalse(Play.enemy(2).dying);
    }

    @Test
    public void rollAndPounceHit() throws Exception
    {
        Play.level(1);
        Play.put(6,1,1);
        // The pound key from column 1 rolls into the enemy; the level is reloaded so the jump from
        // column 4 meets a live enemy.
        Play.tap(Canvas.KEY_POUND,7);
        assertTrue(Play.enemy(2).dying);
        Play.level(1);
        Play.put(6,4,1);
        Play.tap(Canvas.KEY_NUM2,10);
        assertTrue(Play.enemy(2).dying);
    }

    @Test
    public void shootersBulletHurtsTheHero() throws Exception
    {
        GameCanvas game = Play.level(5);
        // Facing left at column 22 of level 5, the shooter's bullet (element kind 0) appears
        // within 13 frames and hits two frames later, leaving the 88 health of one hit.
        Play.put(6,22,-1);
        Play.frames(13);
        assertEquals(0,((Element)game.elements.elementAt(0)).kind);
        Play.frames(2);
        assertEquals(88,game.health);
    }

    @Test
    public void flyerClosesIn() throws Exception
    {
        GameCanvas game = Play.level(4);
        Play.put(8,12,1);
        Enemy flyer = Play.enemy(1);
        int x = flyer.posX, y = flyer.posY;
        // Over ten frames the flyer moves left and down toward the hero and lands one hit.
        Play.frames(10);
        assertTrue(flyer.posX < x && flyer.posY > y);
        assertEquals(88,game.health);
    }

    @Test
    public void stoneFallsOnTheHeroUnderItAndBreaksOnTheGround() throws Exception
    {
        GameCanvas game = Play.level(4);
        // With the hero under it the stone falls and the static stoneFalling flag is set; it dies
        // hitting the hero, then the flag clears and it leaves the list.
        Play.put(8,10,1);
        Enemy stone = Play.enemy(5);
        assertTrue(GameCanvas.stoneFalling);
        Play.frames(8);
        assertTrue(stone.dying);
        Play.frames(3);
        assertEquals(88,game.health);
        assertFalse(GameCanvas.stoneFalling);
        assertFalse(game.enemies.contains(stone));

        // After a reload the hero steps to column 13, so the stone misses and breaks once its
        // bottom reaches row 9's top, 144 pixels.
        Play.level(4);
        Play.put(8,10,1);
        stone = Play.enemy(5);
        Play.put(8,13,1);
        Play.frames(10);
        assertTrue(stone.dying);
        assertTrue(stone.posY+game.viewY+stone.height >= 9<<4);
    }
}
