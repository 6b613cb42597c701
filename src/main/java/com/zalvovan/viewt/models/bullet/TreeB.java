/*
 * Pooled bullet drawn with the treeb model that spins twice as fast as Stone. render lets the base
 * class draw it after three ticks, then advances yaw by 4 with a wrap above 120 and applies
 * setYaw. onThrough plays an explosion sound and the boomsmall effect on each hit. New instances
 * carry ShaderType.UNIT in userData.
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

public class TreeB extends BaseBulletT {

    public TreeB(Model model,float xx, float yy, float zz) {
        super(model,xx,yy,zz);
    }

    /**
     * Creating the pool builds no objects; newObject first runs on obtain, after MODEL below has
     * been assigned.
     */
    public static final InnerPool pool = new InnerPool();
    public static final Model MODEL = VGame.game.getModel(R.model.treeb);

    @Override
    public void render(ModelBatch modelBatch,Environment environment,float delta) {
        super.render(modelBatch,environment,delta);
        // yaw steps through 4, 8 and so on up to 120; then 124 wraps to 0, so a full turn cycle
        // lasts 31 frames.
        yaw += 4;
        if (yaw > 120) yaw = 0;
        setYaw(yaw);
    }

    @Override
    public void onThrough(boolean isMech) {
        // Feedback only when effected and drawing are both true.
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

    public static TreeB obtain() {
        return pool.obtain();
    }

    public static void free(TreeB bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<TreeB> {
        @Override
        protected TreeB newObject() {
            TreeB b = new TreeB(MODEL, 0, 0, 0);
            // Set only at creation; reset leaves userData alone, so pooled reuse keeps the tag.
            b.userData = ShaderType.UNIT;
            return b;
        }
    }
}
