/*
 * Pooled map cell that AStar fills from a found path and that Road returns to the pool once it is
 * walked or dropped.
 */
package com.zalvovan.viewt.stages.astar;

import com.badlogic.gdx.utils.Pool;

/**
 * A map cell: x is the column (j), y the row (i).
 */
public class Coord {
    private static final Pool<Coord> pool = new Pool<Coord>() {
        @Override
        protected Coord newObject() {
            return new Coord();
        }
    };

    public int x;
    public int y;

    public Coord() {
    }

    public Coord(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Sets both fields, because a reused Coord still holds its last cell.
     */
    public static Coord obtain(int x, int y) {
        Coord c = pool.obtain();
        c.x = x;
        c.y = y;
        return c;
    }

    public static void free(Coord c) {
        pool.free(c);
    }
}
