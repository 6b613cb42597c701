/*
 * Pooled wall block built on the shared base model's "wall_box" node. It is obtained and freed
 * through its static pool. Once its model finishes, its height is fixed at -2.
 */
package com.zalvovan.viewt.models.building;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.models.BaseModel;
import com.zalvovan.viewt.models.GameObjectT;

public class WallT extends GameObjectT {

    public WallT(Model model, float xx, float yy, float zz) {
        super(model,"wall_box",xx,yy,zz);
    }

    /**
     * Starts with room for 160 idle blocks, the largest of these wall pools, and its maximum is
     * Integer.MAX_VALUE.
     */
    public static final InnerPool pool = new InnerPool(160);

    @Override
    public void onModelFinish() {
        // Only y changes, to -2; the x and z it was placed with are kept.
        setPosition(position.x,-2f,position.z);
    }

    @Override
    public void freex() {
        pool.free(this);
    }

    public static WallT obtain() {
        return pool.obtain();
    }

    public static void free(WallT bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<WallT> {
        public InnerPool(int size) {
            super(size, Integer.MAX_VALUE);
        }
        @Override
        protected WallT newObject() {
            return new WallT(BaseModel.get(),0,0,0);
        }
    }

}
