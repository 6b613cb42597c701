package com.zalvovan.viewt.utils;

import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.reward.RewardT;

/**
 * One map cell of the area-of-interest grid: the units standing in it, its map code and at most
 * one reward.
 */
public class AreaT {
    /**
     * Fixed slots; null means empty.
     */
    public final GameBlockT[] units = new GameBlockT[24];
    public int mid;
    public RewardT reward;

    /**
     * Puts the unit into the first empty slot. Nothing happens when the area is full.
     */
    public void add(GameBlockT unit) {
        for (int i = 0; i < units.length; i++) {
            if (units[i] == null) {
                units[i] = unit;
                return;
            }
        }
    }

    /**
     * Clears the unit's slot; false when the unit is not in this area.
     */
    public boolean remove(GameBlockT unit) {
        for (int i = 0; i < units.length; i++) {
            if (units[i] == unit) {
                units[i] = null;
                return true;
            }
        }
        return false;
    }

    public boolean isFull() {
        for (GameBlockT u : units) {
            if (u == null) {
                return false;
            }
        }
        return true;
    }

    public boolean notEmpty() {
        for (GameBlockT u : units) {
            if (u != null) {
                return true;
            }
        }
        return false;
    }
}
