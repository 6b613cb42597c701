package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.BaseModel;

/**
 * Flame hit-box that is never drawn; it shows as a green flame along its path.
 */
public class BulletFlamT extends BaseBulletT {

    public BulletFlamT(Model model,String id,float xx, float yy, float zz) {
        super(model,id,xx,yy,zz);
    }

    public static final InnerPool pool = new InnerPool();

    @Override
    public void render(ModelBatch modelBatch,Environment environment,float delta) {
        // The sphere is only a hit-box and is never drawn.
    }

    @Override
    public void fixedUpdate(int type,boolean effected) {
        super.fixedUpdate(type,effected);
        // A flame every second update, only when effected and drawing are set.
        if (alive && effected && drawing && (aliveCount & 1) == 0) {
            ParticleEffekseer cache = EffekUtilA.get().firegreen;
            cache.transform.setTranslation(position.x, Math.max(position.y, 0), position.z);
            cache.play();
        }
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static BulletFlamT obtain() {
        return pool.obtain();
    }

    public static void free(BulletFlamT bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<BulletFlamT> {
        @Override
        protected BulletFlamT newObject() {
            return new BulletFlamT(BaseModel.get(), "sphere", 0, 0, 0);
        }
    }
}
