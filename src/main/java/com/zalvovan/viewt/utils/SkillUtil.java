package com.zalvovan.viewt.utils;

import com.zalvovan.R.skill;

/**
 * Icons of the four skill buttons (-101 to -104) for each hero (-70 to -79).
 */
public class SkillUtil {
    private static final String[][] IMGS = {
            {skill.kick, skill.lift, skill.throwing, skill.power}, // Girl
            {skill.kick, skill.acrobatic, skill.running, skill.lift}, // YellowGirl
            {skill.bomb, skill.sprint, skill.lift, skill.eclipse}, // GreenHat
            {skill.headshot, skill.punch, skill.lift, skill.blaster}, // BlackHat
            {skill.kick, skill.shield, skill.lift, skill.boat}, // Pirate
            {skill.kick, skill.acrobatic, skill.fist, skill.lift}, // Woman
            {skill.sword, skill.kick, skill.gunshot, skill.lift}, // Sgirl
            {skill.mech1, skill.mech2, skill.lift, skill.mech3}, // Bot
            {skill.tank1, skill.tank2, skill.tank3, skill.rocket}, // Tank2
            {skill.bulldozer, skill.lever, skill.overdrive, skill.revolt}, // Excar
    };

    /**
     * Null when the hero or the skill has no icon.
     */
    public static String getSkillImg(int heroMid, int skillId) {
        int h = -70 - heroMid;
        int s = -101 - skillId;
        if (h < 0 || h >= IMGS.length || s < 0 || s > 3) {
            return null;
        }
        return IMGS[h][s];
    }
}
