package com.zalvovan.viewt.stages.astar;

/**
 * The map A* runs on (maps[row][column], cells above 0 blocked) and the ends of the next search.
 */
public class MapInfo {
    public final int[][] maps;
    public final int width;
    public final int height;
    public Node start;
    public Node end;

    public MapInfo(int[][] maps, int width, int height) {
        this.maps = maps;
        this.width = width;
        this.height = height;
    }
}
