/*
 * Defines a pooled scenery object with no stats or behavior of its own, carrying the garden model.
 * obtain() reuses a freed instance or builds one at the origin. freex() and the static free() both
 * return it to the pool, where 32 is only the starting capacity.
 */
package com.zalvovan.viewt.models.building;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.R;
import com.zalvovan.viewt.models.GameObjectT;

import var3d.net.center.VGame;

public class Garden extends GameObjectT {

    public static final InnerPool pool = new InnerPool(32);
    public static final Model MODEL = VGame.game.getModel(R.model.gardan);

    public Garden(Model model, float x, float y, float z) {
        super(model, x, y, z);
    }

    @Override
    public void freex() {
        pool.free(this);
    }

    public static Garden obtain() {
        return pool.obtain();
    }

    public static void free(Garden unit) {
        pool.free(unit);
    }

    public static class InnerPool extends Pool<Garden> {

        public InnerPool(int max) {
            super(max, Integer.MAX_VALUE);
        }

        @Override
        protected Garden newObject() {
            return new Garden(MODEL,0,0,0);
        }
    }
}
