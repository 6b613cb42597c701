package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.R;
import com.zalvovan.shader.ShaderType;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.fixedmath.FixedMath;

import var3d.net.center.VGame;

/**
 * Shotgun blast drawn through the base render and turned to face its dir.
 */
public class Shotgun extends BaseBulletT {

    public Shotgun(Model model,float xx, float yy, float zz) {
        super(model,xx,yy,zz);
    }

    public static final InnerPool pool = new InnerPool();
    public static final Model MODEL = VGame.game.getModel(R.model.shotgun);

    @Override
    public void render(ModelBatch modelBatch,Environment environment,float delta) {
        super.render(modelBatch,environment,delta);
        // The caller sets no yaw, so the model is turned to face dir (rendering only).
        setYaw(FixedMath.norDegrees(FixedMath.atan2_fp(FixedMath.toInt(dir.x), FixedMath.toInt(dir.z)) / 3));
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

    public static Shotgun obtain() {
        return pool.obtain();
    }

    public static void free(Shotgun bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<Shotgun> {
        @Override
        protected Shotgun newObject() {
            Shotgun b = new Shotgun(MODEL, 0, 0, 0);
            b.userData = ShaderType.UNIT;
            return b;
        }
    }
}
