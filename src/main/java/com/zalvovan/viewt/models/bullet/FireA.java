package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.BaseModel;

/**
 * Flame-thrower hit-box, never drawn; the callers play the flame. A hit shows fire.
 */
public class FireA extends BaseBulletT {

    public FireA(Model model,String id,float xx, float yy, float zz) {
        super(model,id,xx,yy,zz);
    }

    public static final InnerPool pool = new InnerPool();

    @Override
    public void render(ModelBatch modelBatch,Environment environment,float delta) {
        // The sphere is only a hit-box and is never drawn.
    }

    @Override
    public void onThrough(boolean isMech) {
        // Hit effect only when effected and drawing are set.
        if (effected && drawing) {
            ParticleEffekseer cache = EffekUtilA.get().fire;
            cache.transform.setTranslation(position);
            cache.play();
        }
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static FireA obtain() {
        return pool.obtain();
    }

    public static void free(FireA bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<FireA> {
        @Override
        protected FireA newObject() {
            return new FireA(BaseModel.get(), "sphere", 0, 0, 0);
        }
    }
}
