package com.zalvovan.viewt.stages.astar;

import com.badlogic.gdx.utils.Pool;

/**
 * A* search node at column x, row y, with its cost so far (G), its estimate to the end (H) and
 * the node it was reached from.
 */
public class Node {
    private static final Pool<Node> pool = new Pool<Node>() {
        @Override
        protected Node newObject() {
            return new Node();
        }
    };

    public int x;
    public int y;
    public int G;
    public int H;
    public Node parent;

    public static Node obtain(int x, int y) {
        Node n = pool.obtain();
        n.x = x;
        n.y = y;
        n.G = 0;
        n.H = 0;
        n.parent = null;
        return n;
    }

    public static void free(Node n) {
        n.parent = null;
        pool.free(n);
    }
}
