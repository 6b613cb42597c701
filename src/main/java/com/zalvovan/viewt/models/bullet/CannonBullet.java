package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.R;
import com.zalvovan.shader.ShaderType;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.fixedmath.FixedMath;

import var3d.net.center.VGame;

/**
 * Cannon round drawn through the base render and turned to face its dir. A direct shot flies
 * straight; a mortar round arcs and hits only when it lands.
 */
public class CannonBullet extends BaseBulletT {

    public CannonBullet(Model model,float xx, float yy, float zz) {
        super(model,xx,yy,zz);
    }

    public static final InnerPool pool = new InnerPool();
    public static final Model MODEL = VGame.game.getModel(R.model.bullet);

    @Override
    public void fixedUpdate(int type,boolean effected) {
        // A mortar round (startCheck set) rises and falls back to its launch height by the update
        // where it starts checking hits: update n lifts it 0.1 * (startCheck - 2n - 1), so with
        // startCheck 16 it peaks 6.4 higher after 8 updates.
        if (aliveCount < startCheck) {
            transform.val[Matrix4.M13] += 0.1f * (startCheck - 2 * aliveCount - 1);
        }
        super.fixedUpdate(type,effected);
    }

    @Override
    public void render(ModelBatch modelBatch,Environment environment,float delta) {
        super.render(modelBatch,environment,delta);
        // The caller sets no yaw, so the model is turned to face dir (rendering only).
        setYaw(FixedMath.norDegrees(FixedMath.atan2_fp(FixedMath.toInt(dir.x), FixedMath.toInt(dir.z)) / 3));
    }

    @Override
    public void onThrough(boolean isMech) {
        // Explosion sound with the small boom effect, only when effected and drawing are set.
        if (effected && drawing) {
            VGame.game.playSound("audio/explode/explode.mp3", position);
            ParticleEffekseer cache = EffekUtilA.get().boomsmall;
            cache.transform.setTranslation(position);
            cache.play();
        }
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static CannonBullet obtain() {
        return pool.obtain();
    }

    public static void free(CannonBullet bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<CannonBullet> {
        @Override
        protected CannonBullet newObject() {
            CannonBullet b = new CannonBullet(MODEL, 0, 0, 0);
            b.userData = ShaderType.UNIT;
            return b;
        }
    }
}
