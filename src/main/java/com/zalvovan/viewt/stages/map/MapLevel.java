package com.zalvovan.viewt.stages.map;

/**
 * One level of assets/mapdata: its square grid of cell codes, data[i][j].
 */
public class MapLevel {
    private int[][] data;

    public int[][] getData() {
        return data;
    }

    public void setData(int[][] data) {
        this.data = data;
    }
}
