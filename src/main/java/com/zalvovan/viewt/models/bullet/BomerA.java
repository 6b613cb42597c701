/*
 * Pooled flying bomber that BaseBulletT moves and draws. On a hit it plays the explosion sound and
 * the large explosion effect at its position. obtain takes an instance from the shared pool and
 * free returns it, and each new one uses the bomber model with the unit shader tag.
 */
package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.R;
import com.zalvovan.shader.ShaderType;
import com.zalvovan.viewt.effekseer.EffekUtilA;

import var3d.net.center.VGame;

/**
 * Flying bomber drawn through the base render. A hit sets off the large explosion.
 */
public class BomerA extends BaseBulletT {

    public BomerA(Model model,float xx, float yy, float zz) {
        super(model,xx,yy,zz);
    }

    public static final InnerPool pool = new InnerPool();
    public static final Model MODEL = VGame.game.getModel(R.model.bomer);

    @Override
    public void onThrough(boolean isMech) {
        // Explosion sound with the large explosion, only when effected and drawing are set.
        if (effected && drawing) {
            VGame.game.playSound("audio/explode/explode.mp3", position);
            // hited is the single effect held by EffekUtilA, which ClockBomb also plays, so its
            // translation is set on every hit before play.
            ParticleEffekseer cache = EffekUtilA.get().hited;
            cache.transform.setTranslation(position);
            cache.play();
        }
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static BomerA obtain() {
        return pool.obtain();
    }

    public static void free(BomerA bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<BomerA> {
        @Override
        protected BomerA newObject() {
            BomerA b = new BomerA(MODEL, 0, 0, 0);
            b.userData = ShaderType.UNIT;
            return b;
        }
    }
}
