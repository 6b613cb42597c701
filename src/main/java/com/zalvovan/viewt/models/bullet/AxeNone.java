package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.BaseModel;

/**
 * Axe swing or ground slam hit-box, never drawn. A hit shows the large hit effect.
 */
public class AxeNone extends BaseBulletT {

    public AxeNone(Model model,String id,float xx, float yy, float zz) {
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
            ParticleEffekseer cache = EffekUtilA.get().hit_eff;
            cache.transform.setTranslation(position);
            cache.play();
        }
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static AxeNone obtain() {
        return pool.obtain();
    }

    public static void free(AxeNone bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<AxeNone> {
        @Override
        protected AxeNone newObject() {
            return new AxeNone(BaseModel.get(), "sphere", 0, 0, 0);
        }
    }
}
