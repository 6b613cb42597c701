package com.zalvovan.viewt.models.bullet;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.models.BaseModel;

/**
 * Pick-up probe with func 2: BaseBulletT.lift does the work. Never drawn, no effects.
 */
public class Lift extends BaseBulletT {

    public Lift(Model model,String id,float xx, float yy, float zz) {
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

    public static Lift obtain() {
        return pool.obtain();
    }

    public static void free(Lift bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<Lift> {
        @Override
        protected Lift newObject() {
            return new Lift(BaseModel.get(), "sphere", 0, 0, 0);
        }
    }
}
