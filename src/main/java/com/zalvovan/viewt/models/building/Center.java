package com.zalvovan.viewt.models.building;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameBlockT;

/**
 * The statue (map code -6) that camp 1 defends; the game is lost when it dies. Type 1, so enemies
 * seek it and it is not blocked by the map, and it never moves: it has no skills, seeks nothing
 * beyond its attack range and is too heavy to push.
 */
public class Center extends GameBlockT {

    public Center(Model model, float x, float y, float z) {
        super(model, x, y, z);
        init();
    }

    protected void init() {
        type = 1;
        maxhp = 400;
        hp = 400;
        mass = 1000;
        scanRound = 0;
        isMech = true;
    }
}
