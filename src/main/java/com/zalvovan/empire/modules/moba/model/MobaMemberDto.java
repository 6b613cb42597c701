package com.zalvovan.empire.modules.moba.model;

/**
 * A player in a room. index is the member's place in MobaRoomDto.members.
 */
public class MobaMemberDto {
    public int index;
    public int heroId;
    public String playerName;
    /**
     * Loading progress, 0..100.
     */
    public int percent;
    /**
     * Whether this member is the player of this client.
     */
    public boolean isMy;
}
