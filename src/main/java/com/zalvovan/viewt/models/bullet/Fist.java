package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.BaseModel;

import var3d.net.center.VGame;

/**
 * Punch hit-box, never drawn. A hit plays the box-hit sound and the small hit effect.
 */
public class Fist extends BaseBulletT {

    public Fist(Model model,String id,float xx, float yy, float zz) {
        super(model,id,xx,yy,zz);
    }

    public static final InnerPool pool = new InnerPool();

    @Override
    public void render(ModelBatch modelBatch,Environment environment,float delta) {
        // The sphere is only a hit-box and is never drawn.
    }

    @Override
    public void onThrough(boolean isMech) {
        // Hit sound and effect only when effected and drawing are set.
        if (effected && drawing) {
            VGame.game.playSound("audio/wulin/boxhit.mp3", position);
            ParticleEffekseer cache = EffekUtilA.get().hit_eff2;
            cache.transform.setTranslation(position);
            cache.play();
        }
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static Fist obtain() {
        return pool.obtain();
    }

    public static void free(Fist bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<Fist> {
        @Override
        protected Fist newObject() {
            return new Fist(BaseModel.get(), "sphere", 0, 0, 0);
        }
    }
}
