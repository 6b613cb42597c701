package com.zalvovan.empire.modules.player.model;

/**
 * The player playing on this client.
 */
public class Self {
    public static Player player;
}
