/*
 * Pooled thrown axe that spins while drawn. On a hit it plays a chop sound and the small hit
 * effect at its position. Instances come from the shared pool through obtain and go back through
 * free, and each new one uses the axe model with the unit shader tag.
 */
package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.R;
import com.zalvovan.shader.ShaderType;
import com.zalvovan.viewt.effekseer.EffekUtilA;

import var3d.net.center.VGame;

/**
 * Thrown axe drawn through the base render, spinning.
 */
public class Axe extends BaseBulletT {

    public Axe(Model model,float xx, float yy, float zz) {
        super(model,xx,yy,zz);
    }

    public static final InnerPool pool = new InnerPool();
    public static final Model MODEL = VGame.game.getModel(R.model.axe);

    @Override
    public void render(ModelBatch modelBatch,Environment environment,float delta) {
        // The base draw runs before yaw advances, so each frame shows the angle set on the
        // previous call.
        super.render(modelBatch,environment,delta);
        // Turns 8 per render call and wraps after 16 calls, when yaw passes 120.
        yaw += 8;
        if (yaw > 120) yaw = 0;
        // Rotation steps once per render call and ignores delta, so the spin speed follows the
        // frame rate, not elapsed time.
        setYaw(yaw);
    }

    @Override
    public void onThrough(boolean isMech) {
        // Chop sound with the small hit effect, only when effected and drawing are set.
        if (effected && drawing) {
            VGame.game.playSound("audio/fire/chop.mp3", position);
            // This is the same shared hit_eff2 instance that ArrowA and Fist play.
            ParticleEffekseer cache = EffekUtilA.get().hit_eff2;
            cache.transform.setTranslation(position);
            cache.play();
        }
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static Axe obtain() {
        return pool.obtain();
    }

    public static void free(Axe bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<Axe> {
        @Override
        protected Axe newObject() {
            Axe b = new Axe(MODEL, 0, 0, 0);
            b.userData = ShaderType.UNIT;
            return b;
        }
    }
}
