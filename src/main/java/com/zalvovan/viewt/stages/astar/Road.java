package com.zalvovan.viewt.stages.astar;

import com.badlogic.gdx.utils.Array;

/**
 * The cells of a found path after the start cell, walked one by one. Each unit owns its road.
 */
public class Road {
    /**
     * The waypoint peek returns; -1 when A* found no path.
     */
    public int index;
    final Array<Coord> coords = new Array<>();

    public Coord peek() {
        return coords.get(index);
    }

    public void next() {
        index++;
        if (index >= coords.size) {
            done();
        }
    }

    public boolean isDone() {
        return index < 0 || index >= coords.size;
    }

    /**
     * Drops the rest of the road and gives its cells back to the pool.
     */
    public void done() {
        for (Coord c : coords) {
            Coord.free(c);
        }
        coords.clear();
        index = -1;
    }
}
