package com.zalvovan.empire.modules.moba.model;

/**
 * A team game room as the server hands it to one client: the same seed, mapId and members for
 * all, and this client's own myRoomIndex.
 */
public class MobaRoomDto {
    public int mapId;
    public long seed;
    public int myRoomIndex;
    public MobaMemberDto[] members;
    /**
     * Set when the client comes back to a running game; it then replays frames up to currFrameId.
     */
    public boolean reconnect;
    public int currFrameId;
    /**
     * The server's frame store: members.length actions per frame, frame f at f * members.length.
     */
    public byte[] frames;
    /**
     * The game is lost at this frame.
     */
    public int maxFrameId;
    public boolean allLoadingDone;
}
