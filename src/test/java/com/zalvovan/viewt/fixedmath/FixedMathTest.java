/*
 * Checks the fixed-point math for facing and movement: the yaw toward each neighbour cell, a
 * forward vector turned by it, the float round trip and the sine and cosine tables.
 */
package com.zalvovan.viewt.fixedmath;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import org.junit.jupiter.api.Test;

class FixedMathTest {

    @Test
    void yawTowardANeighbourCellWalksOneCellIntoIt() {
        Matrix4 m = new Matrix4().setTranslation(1, 2, 3);
        Vector3 d = new Vector3();
        // Four straight neighbours and one diagonal; a step of 400 on the diagonal gives 283 on
        // each axis, which is 400 divided by the square root of 2, rounded.
        int[][] steps = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}, {1, 1}};
        for (int[] s : steps) {
            FixedMath.setYaw(m, FixedMath.calYaw(5, 5, 5 + s[0], 5 + s[1]));
            FixedMath.rot(d, m);
            FixedMath.scl(d, 400);
            int diag = s[0] != 0 && s[1] != 0 ? 283 : 400;
            assertEquals(s[0] * diag, FixedMath.toInt(d.x));
            assertEquals(s[1] * diag, FixedMath.toInt(d.z));
        }
        // setYaw must leave the translation alone, so (1, 2, 3) survives all five turns.
        assertEquals(new Vector3(1, 2, 3), m.getTranslation(d));
        assertEquals(0, FixedMath.calcH(3, 4, 3, 4));
        // From (3, 4) to (1, 7) the axis distances are 2 and 3, and the expected 5 is their sum.
        assertEquals(5, FixedMath.calcH(3, 4, 1, 7));
    }

    @Test
    void fixedPointRoundTripsAndTablesMatchTheYaw() {
        for (int i = -6000; i <= 6000; i++) {
            assertEquals(i, FixedMath.toInt(FixedMath.toFloat(i)));
        }
        for (int a = 0; a <= 120; a++) {
            assertEquals(FixedMath.COS[a], FixedMath.toInt(FixedMath.M02_M20[a]));
            assertEquals(FixedMath.SIN[a], FixedMath.toInt(FixedMath.M00_M22[a]));
        }
        // Angles wrap at 120: -4 becomes 116 and 124 becomes 4, so the tables are read from index
        // 0 to 120.
        assertEquals(116, FixedMath.norDegrees(-4));
        assertEquals(4, FixedMath.norDegrees(124));
    }
}
