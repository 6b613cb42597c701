/*
 * Runs the A* search across a 13 by 13 grid with a wall, walks the returned Road step by step, and
 * checks that sealing the wall leaves an empty road.
 */
package com.zalvovan.viewt.stages.astar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AStarTest {

    private static Road find(MapInfo info, int sx, int sy, int ex, int ey) {
        info.start = Node.obtain(sx, sy);
        info.end = Node.obtain(ex, ey);
        return AStar.get().start(info);
    }

    @Test
    void shortestRoadGoesAroundTheWallAndIsCachedPerCall() {
        AStar.path_map.clear();
        int[][] maps = new int[13][13];
        // Column 6 is walled for rows 0 to 11, so only row 12 lets a road cross it.
        for (int y = 0; y < 12; y++) {
            maps[y][6] = 1;
        }
        MapInfo info = new MapInfo(maps, 13, 13);
        Road road = find(info, 4, 2, 8, 2);
        int x = 4, y = 2, steps = 0;
        while (!road.isDone()) {
            Coord c = road.peek();
            assertEquals(1, Math.abs(c.x - x) + Math.abs(c.y - y));
            assertTrue(maps[c.y][c.x] <= 0);
            x = c.x;
            y = c.y;
            steps++;
            road.next();
        }
        assertEquals(8 * 100 + 2, x * 100 + y);
        // From (4,2) to (8,2): 10 steps down to row 12, 4 across, 10 back up.
        assertEquals(4 + 10 + 10, steps);
        road.done();
        assertEquals(24, find(info, 4, 2, 8, 2).coords.size);

        // Blocking the gap leaves no route.
        maps[12][6] = 2;
        AStar.path_map.clear();
        assertEquals(-1, find(info, 4, 2, 8, 2).index);
        assertTrue(find(info, 4, 2, 8, 2).isDone());
    }
}
