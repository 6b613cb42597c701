/*
 * Pooled bullet on the base model's "sphere" node that appears only as repeating smoke. render
 * uses yaw as a frame counter to emit smoke and does not draw the model. onThrough adds a puff on
 * each hit. Instances come from a private pool through obtain and return through free.
 */
package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.BaseModel;

public class FallingDown extends BaseBulletT {

    public FallingDown(Model model,String id,float xx, float yy, float zz) {
        super(model, id,xx,yy,zz);
    }


    @Override
    public void render(ModelBatch modelBatch,Environment environment,float delta) {
        // yaw only counts frames here and is never passed to setYaw. It runs from 0 to 120 and
        // wraps, and smoke plays at 0, 5 and so on up to 120. Smoke therefore plays at 120 and
        // again one frame later, after the wrap to 0.
        yaw++;
        if (yaw > 120) yaw = 0;
        if (yaw % 5 == 0) {
            ParticleEffekseer cache = EffekUtilA.get().smoke;
            cache.transform.setTranslation(position);
            cache.play();
        }
    }

    @Override
    public void onThrough(boolean isMech) {
        // Hit smoke appears only when the tick was effected and drawing is set.
        if (effected && drawing) {
            ParticleEffekseer cache = EffekUtilA.get().smoke;
            cache.transform.setTranslation(position);
            cache.play();
        }
    }

    /**
     * Private, so instances are reached only through obtain and free.
     */
    private static final InnerPool pool = new InnerPool();

    @Override
    public void free() {
        pool.free(this);
    }

    public static FallingDown obtain() {
        return pool.obtain();
    }

    public static void free(FallingDown bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<FallingDown> {
        @Override
        protected FallingDown newObject() {
            return new FallingDown(BaseModel.get(), "sphere", 0, 0, 0);
        }
    }
}
