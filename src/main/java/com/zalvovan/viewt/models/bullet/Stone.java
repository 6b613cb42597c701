/*
 * Pooled bullet drawn with the stone model that spins as it flies. render lets the base class draw
 * it once three ticks have run, then advances yaw by 2 with a wrap above 120 and applies it
 * through setYaw. onThrough plays an explosion sound and the lightningStrike effect on each hit.
 * Each new instance is tagged with ShaderType.UNIT in userData.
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

public class Stone extends BaseBulletT {

    public Stone(Model model,float xx, float yy, float zz) {
        super(model,xx,yy,zz);
    }

    /**
     * newObject runs lazily, so MODEL is already loaded even though it is declared after the
     * pool.
     */
    public static final InnerPool pool = new InnerPool();
    public static final Model MODEL = VGame.game.getModel(R.model.stone);

    @Override
    public void render(ModelBatch modelBatch,Environment environment,float delta) {
        super.render(modelBatch,environment,delta);
        // yaw steps through 2, 4 and so on up to 120; then 122 wraps to 0, giving a 61-frame
        // cycle.
        yaw += 2;
        if (yaw > 120) yaw = 0;
        setYaw(yaw);
    }

    @Override
    public void onThrough(boolean isMech) {
        // Feedback only when effected and drawing are both true.
        if (effected && drawing) {
            VGame.game.playSound("audio/explode/explode.mp3",position);
            ParticleEffekseer cache = EffekUtilA.get().lightningStrike;
            cache.transform.setTranslation(position);
            cache.play();
        }
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static Stone obtain() {
        return pool.obtain();
    }

    public static void free(Stone bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<Stone> {
        @Override
        protected Stone newObject() {
            Stone stone = new Stone(MODEL,0,0,0);
            // Set once at creation; reset does not clear userData, so the tag survives recycling.
            stone.userData = ShaderType.UNIT;
            return stone;
        }
    }
}
