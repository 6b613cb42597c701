/*
 * Pooled wall piece built on the shared base model's "wall_out" node. Instances come from the
 * static pool through obtain and go back through free or freex. Once its model finishes, the
 * wall's height is pinned at -1.5.
 */
package com.zalvovan.viewt.models.building;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.models.BaseModel;
import com.zalvovan.viewt.models.GameObjectT;

public class WallOut extends GameObjectT {

    public WallOut(Model model, float xx, float yy, float zz) {
        super(model,"wall_out",xx,yy,zz);
    }

    /**
     * Starts with room for 32 idle walls and has no practical cap, since the maximum is
     * Integer.MAX_VALUE.
     */
    public static final InnerPool pool = new InnerPool(32);

    @Override
    public void onModelFinish() {
        // Keeps x and z and replaces y with -1.5, so any height the wall was placed at is
        // discarded.
        setPosition(position.x,-1.5f,position.z);
    }

    @Override
    public void freex() {
        pool.free(this);
    }

    public static WallOut obtain() {
        return pool.obtain();
    }

    public static void free(WallOut bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<WallOut> {
        public InnerPool(int size) {
            super(size, Integer.MAX_VALUE);
        }
        @Override
        protected WallOut newObject() {
            return new WallOut(BaseModel.get(),0,0,0);
        }
    }

}
