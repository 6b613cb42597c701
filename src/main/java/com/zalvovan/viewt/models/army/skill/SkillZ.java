package com.zalvovan.viewt.models.army.skill;

import com.badlogic.gdx.utils.Pool;

/**
 * A unit's skill: a wind-up of beforeCd frames from the frame it starts, and a cooldown of cd
 * frames from the same frame. A skill never used is ready and not winding up.
 */
public class SkillZ implements Pool.Poolable {
    private static final Pool<SkillZ> pool = new Pool<SkillZ>() {
        @Override
        protected SkillZ newObject() {
            return new SkillZ();
        }
    };

    /**
     * -100..-106 for the keys that start it; slot = -id % 100.
     */
    public int id;
    /**
     * 0 is locked.
     */
    public int level;
    public int cd;
    public int beforeCd;
    public boolean isShoot = true;
    public boolean isLift;
    public int beforeCdStartFrameId;
    public int beforeCdEndFrameId;
    public int cdEndFrameId;

    public static SkillZ obtain() {
        return pool.obtain();
    }

    public void culcCdEndFrameId(int frameId) {
        beforeCdStartFrameId = frameId;
        beforeCdEndFrameId = frameId + beforeCd;
        cdEndFrameId = frameId + cd;
    }

    public boolean isCdEnd(int frameId) {
        return frameId >= cdEndFrameId;
    }

    /**
     * True from the frame after the start through the end frame of the wind-up.
     */
    public boolean isBeforeCding(int frameId) {
        return frameId > beforeCdStartFrameId && frameId <= beforeCdEndFrameId;
    }

    public boolean isBeforeCdEndPoint(int frameId) {
        return frameId == beforeCdEndFrameId;
    }

    @Override
    public void reset() {
        id = 0;
        level = 0;
        cd = 0;
        beforeCd = 0;
        isShoot = true;
        isLift = false;
        beforeCdStartFrameId = 0;
        beforeCdEndFrameId = 0;
        cdEndFrameId = 0;
    }
}
