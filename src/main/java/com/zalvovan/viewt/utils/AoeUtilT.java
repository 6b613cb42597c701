package com.zalvovan.viewt.utils;

import com.zalvovan.viewt.models.GameBlockT;

/**
 * Area effects on the grid around a unit.
 */
public class AoeUtilT {

    /**
     * Heals every alive unit of self's camp, self included, within round cells by value hp. The
     * callers play the effect.
     */
    public static void aoeDo(int frameId, GameBlockT self, int round, int value) {
        for (int x = self.i - round; x <= self.i + round; x++) {
            for (int z = self.j - round; z <= self.j + round; z++) {
                AreaT area = AoiCheckT.getArea(x, z);
                if (area == null) {
                    continue;
                }
                for (GameBlockT u : area.units) {
                    if (u != null && u.alive && u.camp == self.camp) {
                        u.addHp(value);
                    }
                }
            }
        }
    }
}
