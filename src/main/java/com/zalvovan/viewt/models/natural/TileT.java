/*
 * A pooled flat tile built from the shared base model's plane_box node. Each one drops to y = -2
 * once its model is ready. freex or the static free return it to a pool that starts at 160 and has
 * no upper limit.
 */
package com.zalvovan.viewt.models.natural;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.models.BaseModel;
import com.zalvovan.viewt.models.GameObjectT;

public class TileT extends GameObjectT {
    public static final InnerPool pool = new InnerPool(160);

    public TileT(Model model, float x, float y, float z) {
        super(model, "plane_box", x, y, z);
    }


    @Override
    public void onModelFinish() {
        setPosition(position.x, -2f, position.z);
    }

    @Override
    public void freex() {
        pool.free(this);
    }

    public static TileT obtain() {
        return pool.obtain();
    }

    public static void free(TileT model) {
        pool.free(model);
    }


    public static class InnerPool extends Pool<TileT> {
        public InnerPool(int initialCapacity) {
            super(initialCapacity, Integer.MAX_VALUE);
        }

        @Override
        protected TileT newObject() {
            return new TileT(BaseModel.get(), 0, 0, 0);
        }
    }
}
