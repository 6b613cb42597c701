/*
 * Checks game rules straight on a StageGameT rather than through its buttons: that every shipped
 * level map has the expected shape, that a unit follows a road found around a wall, and how a heal
 * skill winds up, picks its targets and cools down. Game state is only touched inside gl, on the
 * render thread, and frames advance by calling stage.runnable directly, so each test sees every
 * frame.
 */
package com.zalvovan.viewt.stages;

import static com.zalvovan.GameHarness.gl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvovan.GameHarness;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.stages.astar.Coord;
import com.zalvovan.viewt.stages.map.MapLevelService;

import org.junit.jupiter.api.Test;

class GameLogicTest {

    @Test
    void everyShippedLevelIsASquareWithTheStoneAndFreeSpawns() throws Exception {
        GameHarness.start();
        MapLevelService service = MapLevelService.get();
        // Exactly 50 levels are expected, and the loop below checks each index from 0 to 49.
        assertEquals(50, service.levels.size());
        for (int k = 0; k < 50; k++) {
            int[][] maps = service.cloneArray(k);
            for (int[] row : maps) {
                assertEquals(13, row.length);
            }
            assertEquals(13, maps.length);
            // Every level must hold -6 at row 0, column 6.
            assertEquals(-6, maps[0][6]);
            for (Coord c : service.create) {
                // Each spawn coordinate in service.create must be zero or below in every level;
                // the message names the failing level.
                assertTrue(maps[c.x][c.y] <= 0, "level " + k);
            }
        }
    }

    @Test
    void unitWalksTheFoundRoadAroundAWall() throws Exception {
        StageGameT stage = GameSteps.startSingle(ArmyType.Pirate.mid);
        GameSteps.clearBoard(stage);
        int frames = gl(() -> {
            for (int i = 3; i <= 9; i++) {
                // Column 6 is walled from row 3 to row 9, which puts the wall between the wolf at
                // (6, 4) and its goal at (6, 8), so a straight road is blocked.
                stage.maps[i][6] = 1;
            }
            GameBlockT wolf = stage.createBlocks(6, 4, 1, ArmyType.Wolf.mid);
            assertTrue(wolf.findLoad(6, 8));
            int f = 0;
            // Stops at 400 frames or on arrival, and returns the count. After each frame the
            // wolf's cell must read 0, so it never stands on a wall cell.
            for (; f < 400 && (wolf.i != 6 || wolf.j != 8); f++) {
                stage.runnable.run();
                assertEquals(0, stage.maps[wolf.i][wolf.j]);
            }
            return f;
        });
        assertTrue(frames < 400, "arrived after " + frames);
    }

    @Test
    void healWindsUpThenHealsOnlyItsCampAndCoolsDown() throws Exception {
        StageGameT stage = GameSteps.startSingle(ArmyType.Tank2.mid);
        GameBlockT hero = GameSteps.clearBoard(stage);
        // The first and third units are in camp 1 and the second is in camp 2; all of them use mid
        // 2 and start at 100 hp.
        GameBlockT[] irons = gl(() -> new GameBlockT[]{stage.createBlocks(1, 4, 1, 2),
                stage.createBlocks(0, 3, 2, 2), stage.createBlocks(2, 4, 1, 2)});
        String hp = "%d %d %d";
        gl(() -> {
            for (GameBlockT b : irons) {
                b.hp = 100;
            }
            hero.actionKeyDown(stage.frameId, (byte) -106);
        });
        // Sent, taken, started: the wind-up of 1 frame ends on the next.
        GameSteps.step(stage, 3);
        assertEquals("100 100 100", gl(() -> hp.formatted(irons[0].hp, irons[1].hp, irons[2].hp)));
        GameSteps.step(stage, 1);
        assertEquals("150 100 100", gl(() -> hp.formatted(irons[0].hp, irons[1].hp, irons[2].hp)));
        // A second press right after the heal leaves keyChange false, so the key is refused while
        // the skill cools down.
        assertFalse(gl(() -> {
            hero.actionKeyDown(stage.frameId, (byte) -106);
            return hero.keyChange;
        }));
    }
}
