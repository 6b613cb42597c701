package com.zalvovan.viewt.stages;

/**
 * Pictures of the unit types.
 */
public class UnitTypeHelper {

    /**
     * The hero's portrait, its ArmyType imgPath.
     */
    public static String getHeroPath(int mid) {
        return ArmyType.valueOf(mid).imgPath;
    }
}
