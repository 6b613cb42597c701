package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.R;
import com.zalvovan.shader.ShaderType;
import com.zalvovan.viewt.effekseer.EffekUtilA;

import var3d.net.center.VGame;

/**
 * Time bomb drawn through the base render. Its caller sets speed 0 and aoe, so it waits in its
 * cell and goes off when an enemy enters that cell, or vanishes after aliveTime.
 */
public class ClockBomb extends BaseBulletT {

    public ClockBomb(Model model,float xx, float yy, float zz) {
        super(model,xx,yy,zz);
    }

    public static final InnerPool pool = new InnerPool();
    public static final Model MODEL = VGame.game.getModel(R.model.bomb);

    @Override
    public void onThrough(boolean isMech) {
        // Explosion sound with the large explosion, only when effected and drawing are set.
        if (effected && drawing) {
            VGame.game.playSound("audio/explode/explode.mp3", position);
            ParticleEffekseer cache = EffekUtilA.get().hited;
            cache.transform.setTranslation(position);
            cache.play();
        }
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static ClockBomb obtain() {
        return pool.obtain();
    }

    public static void free(ClockBomb bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<ClockBomb> {
        @Override
        protected ClockBomb newObject() {
            ClockBomb b = new ClockBomb(MODEL, 0, 0, 0);
            b.userData = ShaderType.UNIT;
            return b;
        }
    }
}
