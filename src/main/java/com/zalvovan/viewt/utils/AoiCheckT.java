package com.zalvovan.viewt.utils;

import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;

import java.util.Arrays;

/**
 * The area-of-interest grid: one AreaT per map cell, 13 by 13 cells of 4 world units. Searches
 * walk the square rings around a cell, nearest ring first and always in the same order, so every
 * client of the lockstep game gets the same answer.
 */
public class AoiCheckT {
    public static final AreaT[][] areas = new AreaT[Config.newX][Config.newZ];
    /**
     * The cell found by the last successful findAround(int[][], ...).
     */
    public static int rx, rz;

    /**
     * Null outside the grid.
     */
    public static AreaT getArea(int i, int j) {
        return isOkPoint(i, j) ? areas[i][j] : null;
    }

    public static boolean isOkPoint(int i, int j) {
        return i >= 0 && j >= 0 && i < Config.newX && j < Config.newZ;
    }

    /**
     * Empties every area and gives it the code of its cell in maps.
     */
    public static void reset(int[][] maps) {
        for (int i = 0; i < maps.length; i++) {
            for (int j = 0; j < maps[i].length; j++) {
                AreaT area = areas[i][j];
                Arrays.fill(area.units, null);
                area.reward = null;
                area.mid = maps[i][j];
            }
        }
    }

    /**
     * Returns the first alive, not invincible (buffs[3]) unit of type below 3 in the rings
     * fromRound to toRound around (i, j): an enemy (any other camp, camp-0 blocks included) or,
     * with enemy false, an ally other than self. Ring 1 starts with the own cell, so melee units
     * find targets standing in it.
     */
    public static GameBlockT findAround(GameBlockT self, int i, int j, int fromRound, int toRound, boolean enemy) {
        for (int r = fromRound > 1 ? fromRound : 0; r <= toRound; r++) {
            for (int x = i - r; x <= i + r; x++) {
                // Inner rows of a ring hold only its two edge cells.
                int step = x == i - r || x == i + r ? 1 : 2 * r;
                for (int z = j - r; z <= j + r; z += step) {
                    AreaT area = getArea(x, z);
                    if (area == null) {
                        continue;
                    }
                    for (GameBlockT u : area.units) {
                        if (u != null && u != self && u.alive && u.type < 3 && u.buffs[BuffTypeT.GOD] == 0
                                && (u.camp != self.camp) == enemy) {
                            return u;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Looks for a free cell within round of (i, j), the cell itself first: no block on the map
     * (maps <= 0) and no unit in its area. The cell goes to rx and rz.
     */
    public static boolean findAround(int[][] maps, int i, int j, int round) {
        for (int r = 0; r <= round; r++) {
            for (int x = i - r; x <= i + r; x++) {
                int step = x == i - r || x == i + r ? 1 : 2 * r;
                for (int z = j - r; z <= j + r; z += step) {
                    AreaT area = getArea(x, z);
                    if (area != null && maps[x][z] <= 0 && !area.notEmpty()) {
                        rx = x;
                        rz = z;
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
