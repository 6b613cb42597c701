package com.zalvovan.viewt.stages.astar;

import com.badlogic.gdx.utils.Array;
import com.zalvovan.viewt.fixedmath.FixedMath;

import java.util.HashMap;
import java.util.Map;

/**
 * A* over the map with moves to the four side neighbours; cells above 0 are blocked. Neighbours
 * are tried in a fixed order and ties keep the earlier node, so every client finds the same path.
 */
public class AStar {
    private static final AStar ins = new AStar();
    private static final int[] DX = {0, 1, 0, -1};
    private static final int[] DY = {-1, 0, 1, 0};

    /**
     * Found paths as x, y pairs, keyed by start and end; empty when there is none. Whoever changes
     * the map clears it.
     */
    public static final Map<Integer, int[]> path_map = new HashMap<>();

    private final Array<Node> open = new Array<>();
    private final Array<Node> all = new Array<>();

    public static AStar get() {
        return ins;
    }

    /**
     * Finds the road from info.start to info.end and frees both nodes. Never null; index -1
     * means no path.
     */
    public Road start(MapInfo info) {
        Node s = info.start;
        Node e = info.end;
        int key = s.x | s.y << 8 | e.x << 16 | e.y << 24;
        int[] cells = path_map.get(key);
        if (cells == null) {
            cells = search(info, s.x, s.y, e.x, e.y);
            path_map.put(key, cells);
        }
        Node.free(s);
        Node.free(e);
        info.start = null;
        info.end = null;
        Road road = new Road();
        road.index = cells.length == 0 ? -1 : 0;
        for (int k = 0; k < cells.length; k += 2) {
            road.coords.add(Coord.obtain(cells[k], cells[k + 1]));
        }
        return road;
    }

    private int[] search(MapInfo info, int sx, int sy, int ex, int ey) {
        Node[] seen = new Node[info.width * info.height];
        boolean[] closed = new boolean[seen.length];
        Node n = Node.obtain(sx, sy);
        n.H = FixedMath.calcH(sy, sx, ey, ex);
        open.add(n);
        all.add(n);
        seen[sy * info.width + sx] = n;
        int[] cells = new int[0];
        while (open.size > 0) {
            int best = 0;
            for (int k = 1; k < open.size; k++) {
                Node o = open.get(k);
                Node b = open.get(best);
                if (o.G + o.H < b.G + b.H || o.G + o.H == b.G + b.H && o.H < b.H) {
                    best = k;
                }
            }
            n = open.removeIndex(best);
            if (n.x == ex && n.y == ey) {
                cells = new int[n.G * 2];
                for (Node p = n; p.parent != null; p = p.parent) {
                    cells[p.G * 2 - 2] = p.x;
                    cells[p.G * 2 - 1] = p.y;
                }
                break;
            }
            closed[n.y * info.width + n.x] = true;
            for (int d = 0; d < 4; d++) {
                int x = n.x + DX[d];
                int y = n.y + DY[d];
                if (x < 0 || y < 0 || x >= info.width || y >= info.height
                        || info.maps[y][x] > 0 || closed[y * info.width + x]) {
                    continue;
                }
                Node m = seen[y * info.width + x];
                if (m == null) {
                    m = Node.obtain(x, y);
                    m.H = FixedMath.calcH(y, x, ey, ex);
                    m.G = n.G + 1;
                    m.parent = n;
                    seen[y * info.width + x] = m;
                    open.add(m);
                    all.add(m);
                } else if (n.G + 1 < m.G) {
                    m.G = n.G + 1;
                    m.parent = n;
                }
            }
        }
        for (Node a : all) {
            Node.free(a);
        }
        all.clear();
        open.clear();
        return cells;
    }
}
