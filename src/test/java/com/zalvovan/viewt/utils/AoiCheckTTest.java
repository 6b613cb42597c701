/*
 * Checks the static 13 by 13 area grid: finding the nearest live unit around a cell, finding a
 * free map cell around one, and an area's capacity and bounds.
 */
package com.zalvovan.viewt.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameBlockT;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AoiCheckTTest {

    @BeforeEach
    void emptyGrid() {
        // The grid is static, so each test refills it with empty areas.
        for (int i = 0; i < 13; i++) {
            for (int j = 0; j < 13; j++) {
                AoiCheckT.areas[i][j] = new AreaT();
            }
        }
    }

    private static GameBlockT put(int i, int j, int camp) {
        // Cells are 4 units wide, and the unit stands at its cell's centre.
        GameBlockT u = new GameBlockT(new Model(), i * 4 + 2, 0, j * 4 + 2);
        u.i = i;
        u.j = j;
        u.camp = camp;
        AoiCheckT.getArea(i, j).add(u);
        return u;
    }

    @Test
    void findAroundTakesTheNearestLiveEnemyOrAlly() {
        GameBlockT self = put(6, 6, 1);
        GameBlockT ally = put(6, 7, 1);
        // The dead unit, the one with buffs[3] set and the one of type 3 are all passed over, so
        // far, two cells off, is found with a reach of 3 but not 1.
        put(5, 5, 2).alive = false;
        put(7, 5, 2).buffs[3] = 1;
        put(6, 5, 2).type = 3;
        GameBlockT far = put(8, 6, 2);
        assertSame(far, AoiCheckT.findAround(self, 6, 6, 1, 3, true));
        assertNull(AoiCheckT.findAround(self, 6, 6, 1, 1, true));
        GameBlockT near = put(6, 6, 0);
        assertSame(near, AoiCheckT.findAround(self, 6, 6, 1, 3, true));
        assertSame(far, AoiCheckT.findAround(self, 6, 6, 2, 3, true));
        assertSame(ally, AoiCheckT.findAround(self, 6, 6, 1, 3, false));
        assertNull(AoiCheckT.findAround(self, 0, 0, 1, 2, true));
    }

    @Test
    void freeCellSkipsBlockedAndTakenCells() {
        int[][] maps = new int[13][13];
        maps[0][1] = 1;
        put(0, 0, 1);
        // With (0,0) taken and maps[0][1] blocked, the free cell comes back in rx, rz as (1,0).
        assertTrue(AoiCheckT.findAround(maps, 0, 0, 1));
        assertEquals(1, AoiCheckT.rx);
        assertEquals(0, AoiCheckT.rz);
        maps[1][0] = 1;
        maps[1][1] = 1;
        assertFalse(AoiCheckT.findAround(maps, 0, 0, 1));
        AreaT area = AoiCheckT.getArea(3, 3);
        // 24 units plus extra make 25; the area is full and remove(extra) fails, so extra was not
        // kept.
        for (int k = 0; k < 24; k++) {
            put(3, 3, 1);
        }
        GameBlockT extra = put(3, 3, 1);
        assertTrue(area.isFull());
        assertFalse(area.remove(extra));
        assertNull(AoiCheckT.getArea(13, 0));
    }
}
