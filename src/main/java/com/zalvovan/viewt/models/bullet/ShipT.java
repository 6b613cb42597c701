/*
 * Pooled ship unit that keeps the base render, so it is drawn with MODEL, and on a hit plays the
 * small water effect at its position. The pool builds each new ship from MODEL and tags it for the
 * unit shader; the instance free and the static free both return it to the same pool.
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
 * Ship drawn through the base render with the yaw its caller sets. A hit splashes water.
 */
public class ShipT extends BaseBulletT {

    public ShipT(Model model,float xx, float yy, float zz) {
        super(model,xx,yy,zz);
    }

    public static final InnerPool pool = new InnerPool();
    /**
     * Declared after pool without harm: the pool builds no ship until the first obtain, and MODEL
     * is loaded by then.
     */
    public static final Model MODEL = VGame.game.getModel(R.model.ship);

    @Override
    public void onThrough(boolean isMech) {
        // Hit effect only when effected and drawing are set.
        if (effected && drawing) {
            ParticleEffekseer cache = EffekUtilA.get().smallWater;
            cache.transform.setTranslation(position);
            cache.play();
        }
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static ShipT obtain() {
        return pool.obtain();
    }

    public static void free(ShipT bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<ShipT> {
        @Override
        protected ShipT newObject() {
            ShipT b = new ShipT(MODEL, 0, 0, 0);
            b.userData = ShaderType.UNIT;
            return b;
        }
    }
}
