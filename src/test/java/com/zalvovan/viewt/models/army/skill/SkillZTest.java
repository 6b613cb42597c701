/*
 * Traces a skill with a 3-frame wind-up and an 8-frame cooldown started at frame 10.
 */
package com.zalvovan.viewt.models.army.skill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SkillZTest {

    @Test
    void windUpAndCooldownCountFromTheStartFrame() {
        SkillZ s = SkillZ.obtain();
        s.beforeCd = 3;
        s.cd = 8;
        assertTrue(s.isCdEnd(0));
        assertFalse(s.isBeforeCding(0));
        s.culcCdEndFrameId(10);
        String winding = "";
        for (int f = 10; f <= 14; f++) {
            winding += s.isBeforeCding(f) ? (s.isBeforeCdEndPoint(f) ? "E" : "w") : "-";
        }
        // Frame 10 is the start and is not winding; 11 and 12 wind up, 13 is the end point at 10 +
        // 3, and 14 is past it.
        assertEquals("-wwE-", winding);
        assertFalse(s.isCdEnd(17));
        // The cooldown ends at 10 + 8 = 18, so frame 17 still cools.
        assertTrue(s.isCdEnd(18));
    }
}
