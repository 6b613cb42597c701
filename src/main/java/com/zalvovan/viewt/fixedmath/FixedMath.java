package com.zalvovan.viewt.fixedmath;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.zalvovan.viewt.models.bullet.BaseBulletT;

/**
 * Deterministic math of the lockstep simulation, so every client computes the same result from
 * the same input. A yaw unit is 3 degrees, so 120 units make a turn; yaw 0 faces +Z and yaw 30
 * faces +X. Fixed point is hundredths of a world unit, so 400 is one 4-unit cell.
 */
public final class FixedMath {
    public static final int ONE = 100;
    /**
     * cos of the yaw, for M00 and M22 of a yaw matrix; the z part of the yaw's direction.
     */
    public static final float[] M00_M22 = new float[121];
    /**
     * sin of the yaw, for M02 and -M20 of a yaw matrix; the x part of the yaw's direction.
     */
    public static final float[] M02_M20 = new float[121];
    /**
     * The x part of the yaw's direction in fixed point, so a yaw 30 units off the facing gives a
     * point beside the unit.
     */
    public static final int[] COS = new int[121];
    /**
     * The z part of the yaw's direction in fixed point.
     */
    public static final int[] SIN = new int[121];
    /**
     * Output of changeDir; copy it before the next call.
     */
    public static final Vector3 tmpDir = new Vector3();

    static {
        for (int a = 0; a <= 120; a++) {
            double rad = StrictMath.toRadians(a * 3);
            M00_M22[a] = (float) StrictMath.cos(rad);
            M02_M20[a] = (float) StrictMath.sin(rad);
            COS[a] = (int) StrictMath.round(StrictMath.sin(rad) * ONE);
            SIN[a] = (int) StrictMath.round(StrictMath.cos(rad) * ONE);
        }
    }

    private FixedMath() {
    }

    public static int toInt(float f) {
        return Math.round(f * ONE);
    }

    public static float toFloat(int i) {
        return i / (float) ONE;
    }

    public static void add(Vector3 a, Vector3 b) {
        a.add(b);
    }

    public static void add(Vector3 v, float x, float y, float z) {
        v.add(x, y, z);
    }

    /**
     * Scales by s hundredths, e.g. 400 makes a unit vector one cell long.
     */
    public static void scl(Vector3 v, int s) {
        v.set(v.x * s / ONE, v.y * s / ONE, v.z * s / ONE);
    }

    /**
     * Keeps an angle in 0..120.
     */
    public static int norDegrees(int d) {
        if (d < 0) {
            d = 120 + d;
        }
        if (d > 120) {
            d = d - 120;
        }
        if (d < 0 || d > 120) {
            d = 0;
        }
        return d;
    }

    /**
     * Degrees from +Z toward +X of the offset (y on x, x on z), e.g. (1, 0) gives 90.
     */
    public static int atan2_fp(int y, int x) {
        return (int) StrictMath.round(StrictMath.toDegrees(StrictMath.atan2(y, x)));
    }

    /**
     * Yaw from cell (i, j) to cell (ti, tj), i along x and j along z.
     */
    public static int calYaw(int i, int j, int ti, int tj) {
        return norDegrees(atan2_fp(ti - i, tj - j) / 3);
    }

    /**
     * Cell distance of the A* heuristic: 0 for the same cell.
     */
    public static int calcH(int i, int j, int ti, int tj) {
        return Math.abs(ti - i) + Math.abs(tj - j);
    }

    /**
     * The direction m faces: its rotated (0, 0, 1) on the ground.
     */
    public static void rot(Vector3 out, Matrix4 m) {
        out.set(m.val[Matrix4.M02], 0, m.val[Matrix4.M22]);
    }

    /**
     * Writes only the rotation about Y; the translation stays.
     */
    public static void setYaw(Matrix4 m, int yaw) {
        m.val[Matrix4.M00] = M00_M22[yaw];
        m.val[Matrix4.M02] = M02_M20[yaw];
        m.val[Matrix4.M20] = -M02_M20[yaw];
        m.val[Matrix4.M22] = M00_M22[yaw];
    }

    /**
     * Rotation about Z; it shares M00 with the yaw.
     */
    public static void setRoll(Matrix4 m, int roll) {
        m.val[Matrix4.M00] = M00_M22[roll];
        m.val[Matrix4.M01] = -M02_M20[roll];
        m.val[Matrix4.M10] = M02_M20[roll];
        m.val[Matrix4.M11] = M00_M22[roll];
    }

    /**
     * Rotation about X; it shares M22 with the yaw.
     */
    public static void setPitch(Matrix4 m, int pitch) {
        m.val[Matrix4.M11] = M00_M22[pitch];
        m.val[Matrix4.M12] = -M02_M20[pitch];
        m.val[Matrix4.M21] = M02_M20[pitch];
        m.val[Matrix4.M22] = M00_M22[pitch];
    }

    /**
     * Turns the bullet to yaw + offset and leaves that direction in tmpDir.
     */
    public static void changeDir(BaseBulletT b, int yaw, int offset) {
        int a = norDegrees(yaw + offset);
        b.setYaw(a);
        tmpDir.set(M02_M20[a], 0, M00_M22[a]);
    }
}
