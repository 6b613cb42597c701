/*
 * Runs bullets through a started single-player stage cleared of units and steps frames to check
 * where each one flies and whom it hits: a hero's straight shot, a cannon's arcing shell, a buried
 * clock bomb and a hook that pulls. Each test places its own targets with createBlocks, whose last
 * argument is the map code or army id.
 */
package com.zalvovan.viewt.models.bullet;

import static com.zalvovan.GameHarness.gl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.Cannon;
import com.zalvovan.viewt.models.army.GreenHat;
import com.zalvovan.viewt.models.army.Hook;
import com.zalvovan.viewt.stages.ArmyType;
import com.zalvovan.viewt.stages.GameSteps;
import com.zalvovan.viewt.stages.StageGameT;

import org.junit.jupiter.api.Test;

/**
 * Irons (map code 2, 500 hp, never acting) stand in as targets.
 */
class BulletFlightTest {

    @Test
    void heroShotFliesStraightIntoTheEnemyOnlyAndReturnsToItsPool() throws Exception {
        StageGameT stage = GameSteps.startSingle(ArmyType.Tank2.mid);
        GameBlockT hero = GameSteps.clearBoard(stage);
        // The enemy and the ally are both irons, so only the side they are placed on decides which
        // one the shot may hurt.
        GameBlockT enemy = gl(() -> stage.createBlocks(0, 8, 2, 2));
        GameBlockT ally = gl(() -> stage.createBlocks(1, 8, 1, 2));
        gl(() -> hero.actionKeyDown(stage.frameId, (byte) -100));
        // The key is sent, taken, starts the skill, and the 1-frame wind-up ends in the shot.
        GameSteps.step(stage, 4);
        // The first bullet is kept to check at the end that it went back to its pool.
        BaseBulletT shot = gl(() -> stage.bullets.first());
        assertTrue(shot instanceof Bullet);
        GameSteps.step(stage, 8);
        // The enemy loses 25 from the one hit, and the ally's iron keeps its full 500.
        assertEquals(475, (int) gl(() -> enemy.hp));
        assertEquals(500, (int) gl(() -> ally.hp));
        assertTrue(gl(() -> stage.bullets.isEmpty()));
        // The next obtain handing back the same object shows the bullet was freed to its pool
        // rather than left alive.
        assertSame(shot, Bullet.obtain());
    }

    @Test
    void mortarArcsOverUnitsAndHitsOnlyWhereItLands() throws Exception {
        StageGameT stage = GameSteps.startSingle(ArmyType.Pirate.mid);
        GameSteps.clearBoard(stage);
        // A cannon at (6, 1) with irons at (6, 3) and (6, 6): the shell must pass over the nearer
        // iron and land on the farther one.
        GameBlockT[] u = gl(() -> new GameBlockT[]{stage.createBlocks(6, 1, 2, ArmyType.Cannon.mid),
                stage.createBlocks(6, 3, 1, 2), stage.createBlocks(6, 6, 1, 2)});
        float[] heights = gl(() -> {
            ((Cannon) u[0]).longatk();
            BaseBulletT shell = stage.bullets.first();
            float top = 0;
            for (int f = 0; f < 17; f++) {
                // Runs the stage's frame step directly, 17 times, keeping the shell's highest
                // point.
                stage.runnable.run();
                top = Math.max(top, shell.getY());
            }
            return new float[]{top, shell.getY()};
        });
        // 0.1 * (16 - 2n - 1) a frame: 6.4 up by frame 8, back down by the landing.
        assertEquals(8.4f, heights[0], 0.01f);
        // The shell ends at height 2, which is also its starting height, since the peak is 2 +
        // 6.4.
        assertEquals(2f, heights[1], 0.01f);
        assertEquals(500, (int) gl(() -> u[1].hp));
        // Only the iron in the landing cell loses hp, 4 of it; the one it passed over stays at
        // 500.
        assertEquals(496, (int) gl(() -> u[2].hp));
    }

    @Test
    void clockBombWaitsInItsCellUntilAnEnemyIsThere() throws Exception {
        StageGameT stage = GameSteps.startSingle(ArmyType.Pirate.mid);
        GameSteps.clearBoard(stage);
        // The bomb is buried at (6, 6) while no enemy stands there.
        BaseBulletT bomb = gl(() -> {
            ((GreenHat) stage.createBlocks(6, 6, 2, ArmyType.GreenHat.mid)).bury(stage.frameId);
            return stage.bullets.first();
        });
        float z = gl(bomb::getZ);
        GameSteps.step(stage, 60);
        // Sixty frames later it is still alive and has not moved along z.
        assertTrue(gl(() -> bomb.alive && bomb.getZ() == z));
        GameBlockT iron = gl(() -> stage.createBlocks(6, 6, 1, 2));
        GameSteps.step(stage, 1);
        // One frame after an iron appears in its cell, the iron drops by 30 to 470 and the bomb is
        // spent.
        assertEquals(470, (int) gl(() -> iron.hp));
        assertFalse(gl(() -> bomb.alive));
    }

    @Test
    void hookPullFliesBackAndDragsTheHeroTowardTheHook() throws Exception {
        StageGameT stage = GameSteps.startSingle(ArmyType.Pirate.mid);
        GameBlockT hero = GameSteps.clearBoard(stage);
        float z = gl(hero::getZ);
        // A hook at (0, 0) fires once toward the hero.
        gl(() -> ((Hook) stage.createBlocks(0, 0, 2, ArmyType.Hook.mid)).shootOne());
        GameSteps.step(stage, 10);
        // Power 2: it hits twice as it flies back; the second hit restarts the push, so the hero
        // is pulled 5 frames of 1.8 toward the hook in all.
        assertEquals(20, (int) gl(() -> hero.maxhp - hero.hp));
        // The pull moves the hero toward smaller z, the side of the hook, and changes it along no
        // other checked axis.
        assertEquals(z - 9, gl(hero::getZ), 0.01f);
    }
}
