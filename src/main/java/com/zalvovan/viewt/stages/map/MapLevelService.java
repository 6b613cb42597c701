/*
 * Loads map levels from the first file in the internal "mapdata" directory as a JSON array of
 * MapLevel, then edits each grid in place. Cells valued 1 or 2 randomly become building ids. One
 * free neighbour of each building gets a marker, and its other free neighbours become -1. Some -4
 * cells turn into -7, and a fixed block is stamped near rows 11 and 12. The instance is a
 * holder-class singleton whose constructor runs init. The neighbour search reports its hit through
 * the shared rx and rz fields.
 */
package com.zalvovan.viewt.stages.map;

import com.alibaba.fastjson.JSON;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.zalvovan.viewt.stages.astar.Coord;
import com.zalvovan.viewt.utils.AoiCheckT;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MapLevelService {

    public final Array<Coord> create = new Array<>(4);
    public final Array<Coord> enemy = new Array<>(3);
    private static class Holder {
        private final static MapLevelService ins = new MapLevelService();
    }
    public static MapLevelService get(){
        return Holder.ins;
    }

    public List<MapLevel> levels;

    /**
     * Coordinates of the zero cell found by the last successful tryFixed; they keep their old
     * values when round2 returns false.
     */
    public int rx,rz;
    /**
     * Position in buildingIds, shared across all levels, so the building sequence continues from
     * one level into the next.
     */
    private int index;

    private MapLevelService(){
        init();
    }

    public boolean init(){
        create.add(new Coord(0,4));
        create.add(new Coord(0,8));
        create.add(new Coord(1,4));
        create.add(new Coord(1,8));

        enemy.add(new Coord(12,0));
        enemy.add(new Coord(12,6));
        enemy.add(new Coord(12,12));

        // Spawn coordinates are added before this check, so they are appended on every call even
        // when levels are already loaded.
        if (levels != null && levels.size() > 0){
            return true;
        }
        FileHandle[] list = Gdx.files.internal("mapdata").list();

        if (list == null || list.length == 0){
            return false;
        }
        // The fixed seed makes building placement identical on every run.
        Random random = new Random(4);

        FileHandle f = list[0];
        levels = JSON.parseArray(new String(f.readBytes()), MapLevel.class);
        for (MapLevel level : levels) {
            int[][] data = level.getData();
            autoSetBuilding(data, random);
            // Stamps rows 11 and 12, columns 5 to 7, after random placement so these cells are
            // never replaced; every cell is 1 except [12][6], which is -6.
            data[11][5] = 1;
            data[11][6] = 1;
            data[11][7] = 1;
            data[12][5] = 1;
            data[12][6] = -6;
            data[12][7] = 1;
        }

        System.out.println("load map data size = " + levels.size());
        return levels.size() > 0;
    }

    /**
     * A 2 cell becomes a building when nextInt(16) is 14 or 15 (2 in 16), and a 1 cell when it is
     * 12 to 15 (4 in 16). The -4 test uses v, read before any change.
     */
    private void autoSetBuilding(int[][] data, Random random) {
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].length; j++) {
                int v = data[i][j];
                if (v == 2){
                    if (random.nextInt(16) > 13){
                        setBuiding(data, i, j);
                    }
                }else if (v == 1){
                    if (random.nextInt(16) > 11){
                        setBuiding(data, i, j);
                    }
                }
                if (v == -4){
                    if (random.nextBoolean()){
                        data[i][j] = -7;
                    }
                }
            }
        }
    }

    private final int[] buildingIds = new int[]{6,8,7,9};

    /**
     * Example: with index 3 the id is 9 and index wraps to 0. Building 9 marks its first free
     * neighbour -5, and the other ids mark it -7. Any neighbours still 0 then become -1.
     */
    private void setBuiding(int[][] data, int i, int j) {
        int id = buildingIds[index];
        data[i][j] = id;
        index++;
        if (index > 3){
            index = 0;
        }

        if (id == 9){
            if (round2(data, i,j)){
                data[rx][rz] = -5;
            }
        }else {
            if (round2(data, i,j)){
                data[rx][rz] = -7;
            }
        }

        round2set(data, i,j,-1);
    }

    /**
     * Checks the eight neighbours in a fixed order (left column, then middle, then right) and
     * stops at the first in-bounds cell holding 0.
     */
    public boolean round2(int[][] data, int i, int j) {
        int li = i - 1;
        int ri = i + 1;
        int lj = j - 1;
        int rj = j + 1;
        if (tryFixed(data, li, lj))return true;
        if (tryFixed(data, i, lj))return true;
        if (tryFixed(data, ri, lj))return true;

        if (tryFixed(data, li, j))return true;
        if (tryFixed(data, ri, j))return true;

        if (tryFixed(data, li, rj))return true;
        if (tryFixed(data, i, rj))return true;
        if (tryFixed(data, ri, rj))return true;

        return false;


    }

    public boolean tryFixed(int[][] data, int i, int j){
        if (AoiCheckT.isOkPoint(i,j)){
            if (data[i][j] == 0){
                rx = i;
                rz = j;
                return true;
            }
        }
        return false;
    }


    /**
     * Uses the same eight neighbours as round2 but sets every in-bounds zero cell to s instead of
     * stopping.
     */
    public void round2set(int[][] data, int i, int j,int s) {
        int li = i - 1;
        int ri = i + 1;
        int lj = j - 1;
        int rj = j + 1;
        tryFixedset(data, li, lj,s);
        tryFixedset(data, i, lj,s);
        tryFixedset(data, ri, lj,s);

        tryFixedset(data, li, j,s);
        tryFixedset(data, ri, j,s);

        tryFixedset(data, li, rj,s);
        tryFixedset(data, i, rj,s);
        tryFixedset(data, ri, rj,s);

    }

    public void tryFixedset(int[][] data, int i, int j,int s){
        if (AoiCheckT.isOkPoint(i,j)){
            if (data[i][j] == 0){
                data[i][j] = s;
            }
        }
    }

    public static void main(String[] args) {
        List<MapLevel> levels = new ArrayList<>();
        MapLevel e = new MapLevel();
        e.setData(new int[2][2]);
        levels.add(e);
        for (MapLevel l : levels) {
            l.getData()[0][0] = -6;
        }
        System.out.println(JSON.toJSONString(levels.get(0).getData(),true));
    }

    // Returns a copy of the level's map rotated by 180 degrees.
    public int[][] cloneArray(int iLevel){
        // Assumes a square grid. For example, with length 13, cell [0][2] moves to [12][10].
        int[][] data = levels.get(iLevel).getData();
        int length = data.length;
        int[][] ndata = new int[length][length];
        for (int i = 0; i < length; i++) {
            for (int j = 0; j < length; j++) {
                ndata[(length-1) - i][(length-1) - j] = data[i][j];
            }
        }

        return ndata;
    }
}
