/*
 * Pooled fireball that BaseBulletT moves and draws with BaseModel under the "fireball" id. A hit
 * plays the fire effect at its position, the same effect FireA uses. obtain and free cycle
 * instances through the shared pool.
 */
package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.BaseModel;

/**
 * Fireball drawn through the base render as BaseModel's magma-textured "fireball" sphere. A hit
 * shows fire.
 */
public class FireBallA extends BaseBulletT {

    public FireBallA(Model model,String id,float xx, float yy, float zz) {
        super(model,id,xx,yy,zz);
    }

    public static final InnerPool pool = new InnerPool();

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

    public static FireBallA obtain() {
        return pool.obtain();
    }

    public static void free(FireBallA bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<FireBallA> {
        @Override
        protected FireBallA newObject() {
            // Unlike the model-based bullets, no userData shader tag is set here, and the shared
            // BaseModel is passed with the "fireball" id.
            return new FireBallA(BaseModel.get(), "fireball", 0, 0, 0);
        }
    }
}
