/*
 * A pooled water tile built from the shared base model's water_box node and placed at y = -2.6
 * when its model is ready, which is 0.6 below the -2 used by TileT. freex and the static free
 * return instances to a pool that starts at 100 and has no upper limit.
 */
package com.zalvovan.viewt.models.natural;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.models.BaseModel;
import com.zalvovan.viewt.models.GameObjectT;

public class WaterT extends GameObjectT {
    public static final InnerPool pool = new InnerPool(100);

    public WaterT(Model model, float x, float y, float z) {
        super(model, "water_box", x, y, z);
    }

    @Override
    public void onModelFinish() {
        setPosition(position.x, -2.6f, position.z);
    }

    @Override
    public void freex() {
        pool.free(this);
    }

    public static WaterT obtain() {
        return pool.obtain();
    }

    public static void free(WaterT model) {
        pool.free(model);
    }


    public static class InnerPool extends Pool<WaterT> {
        public InnerPool(int initialCapacity) {
            super(initialCapacity, Integer.MAX_VALUE);
        }

        @Override
        protected WaterT newObject() {
            return new WaterT(BaseModel.get(), 0, 0, 0);
        }
    }
}
