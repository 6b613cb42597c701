package com.zalvovan.viewt.models.bullet;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.models.BaseModel;

/**
 * Laser hit-box with no effect of its own; the callers play the beam.
 */
public class LaserNoneA extends BaseBulletT {

    public LaserNoneA(Model model,String id,float xx, float yy, float zz) {
        super(model,id,xx,yy,zz);
    }

    public static final InnerPool pool = new InnerPool();

    @Override
    public void render(ModelBatch modelBatch,Environment environment,float delta) {
        // The sphere is only a hit-box and is never drawn.
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static LaserNoneA obtain() {
        return pool.obtain();
    }

    public static void free(LaserNoneA bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<LaserNoneA> {
        @Override
        protected LaserNoneA newObject() {
            return new LaserNoneA(BaseModel.get(), "sphere", 0, 0, 0);
        }
    }
}
