/*
 * Pooled gun round that shows a hit effect when it passes through a target. obtain reuses a freed
 * round or builds a new one from MODEL, and free hands it back to the pool.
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
 * Gun round drawn through the base render with the shooter's yaw, visible from its fourth
 * fixed update.
 */
public class AmmoUziA extends BaseBulletT {

    public AmmoUziA(Model model,float xx, float yy, float zz) {
        super(model,xx,yy,zz);
    }

    public static final InnerPool pool = new InnerPool();
    /**
     * Loaded when the class is first initialised through VGame.game, so that must already be set
     * before any round is used.
     */
    public static final Model MODEL = VGame.game.getModel(R.model.ammo);

    @Override
    public void onThrough(boolean isMech) {
        // Hit effect only when effected and drawing are set.
        if (effected && drawing) {
            ParticleEffekseer cache = EffekUtilA.get().hit_eff2;
            cache.transform.setTranslation(position);
            cache.play();
        }
    }

    /**
     * Returns this round to the class's own pool.
     */
    @Override
    public void free() {
        pool.free(this);
    }

    public static AmmoUziA obtain() {
        return pool.obtain();
    }

    public static void free(AmmoUziA bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<AmmoUziA> {
        @Override
        protected AmmoUziA newObject() {
            AmmoUziA b = new AmmoUziA(MODEL, 0, 0, 0);
            // Tags the round with the UNIT shader it is drawn with; this is set only once, when
            // the pool creates the round.
            b.userData = ShaderType.UNIT;
            return b;
        }
    }
}
