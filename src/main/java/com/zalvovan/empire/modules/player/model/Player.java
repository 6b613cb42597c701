/*
 * Holds the player's name, fixed once constructed, and a head id, the only field a setter can
 * change.
 */
package com.zalvovan.empire.modules.player.model;

public class Player {
    private String name;
    private int headId;

    public Player(String name, int headId) {
        this.name = name;
        this.headId = headId;
    }

    public String getName() {
        return name;
    }

    public int getHeadId() {
        return headId;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }
}
