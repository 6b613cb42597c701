/*
 * Pooled bullet using the smokeboom model, loaded once into MODEL when the class initialises. It
 * spins and emits large smoke instead of being drawn through the batch. render advances yaw by 4
 * each frame, applies it with setYaw, and plays smokebig at height 1 whenever yaw passes 120.
 * onThrough adds a smoke sound and the same effect on each hit.
 */
package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.R;
import com.zalvovan.viewt.effekseer.EffekUtilA;

import var3d.net.center.VGame;

public class SmokeBoom extends BaseBulletT {

    public SmokeBoom(Model model,float xx, float yy, float zz) {
        super(model,xx,yy,zz);
    }

    /**
     * Declared before the pool, so static initialisation assigns it first.
     */
    public static final Model MODEL = VGame.game.getModel(R.model.smokeboom);
    public static final AirBallPool pool = new AirBallPool();

    @Override
    public void free() {
        pool.free(this);
    }

    @Override
    public void render(ModelBatch modelBatch,Environment environment,float delta) {
        // yaw steps through 4, 8 and so on up to 120; then 124 wraps to 0 and fires the effect, so
        // it plays once every 31 frames.
        yaw += 4;
        if (yaw > 120) {
            yaw = 0;
            ParticleEffekseer cache = EffekUtilA.get().smokebig;
            cache.transform.setTranslation(position.x,1,position.z);
            cache.play();
        }
        // The base render is not called, so this only turns the transform; nothing is submitted to
        // the batch.
        setYaw(yaw);
    }

    @Override
    public void onThrough(boolean isMech) {
        // Sound and effect are gated on effected and drawing; damage was already applied by the
        // base scan.
        if (effected && drawing) {
            VGame.game.playSound("audio/smoke.mp3",position);
            ParticleEffekseer cache = EffekUtilA.get().smokebig;
            cache.transform.setTranslation(position);
            cache.play();
        }
    }

    public static SmokeBoom obtain() {
        return pool.obtain();
    }

    public static void free(SmokeBoom bar) {
        pool.free(bar);
    }

    public static class AirBallPool extends Pool<SmokeBoom> {
        @Override
        protected SmokeBoom newObject() {
            // Every pooled instance shares MODEL.
            return new SmokeBoom(MODEL,0,0,0);
        }
    }
}
