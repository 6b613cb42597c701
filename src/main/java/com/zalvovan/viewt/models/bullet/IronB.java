/*
 * Thrown iron bullet drawn with one shared iron model and reused through a static pool. Each
 * render call draws it, then advances its yaw so it spins. When it passes through a target and
 * both effected and drawing are set, it plays the explosion sound and the small boom effect at its
 * position.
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
 * Thrown iron, rotating like TreeB and drawn through the base render.
 */
public class IronB extends BaseBulletT {

    public IronB(Model model,float xx, float yy, float zz) {
        super(model,xx,yy,zz);
    }

    public static final InnerPool pool = new InnerPool();
    /**
     * Loaded when the class initializes and shared by every pooled IronB.
     */
    public static final Model MODEL = VGame.game.getModel(R.model.iron);

    @Override
    public void render(ModelBatch modelBatch,Environment environment,float delta) {
        // It is drawn before the yaw step, so the turn set here shows on the next render.
        super.render(modelBatch,environment,delta);
        // Turns 4 per render call and wraps after 31 calls, when yaw passes 120.
        yaw += 4;
        if (yaw > 120) yaw = 0;
        // The spin follows render calls, not fixed updates, so its speed depends on how often
        // rendering runs.
        setYaw(yaw);
    }

    @Override
    public void onThrough(boolean isMech) {
        // Both flags must be set, so a hit that is not shown makes no sound and no effect.
        if (effected && drawing) {
            VGame.game.playSound("audio/explode/explode.mp3", position);
            ParticleEffekseer cache = EffekUtilA.get().boomsmall;
            cache.transform.setTranslation(position);
            cache.play();
        }
    }

    @Override
    public void free() {
        // Hands this object back to the static pool for a later obtain.
        pool.free(this);
    }

    public static IronB obtain() {
        return pool.obtain();
    }

    public static void free(IronB bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<IronB> {
        @Override
        protected IronB newObject() {
            IronB b = new IronB(MODEL, 0, 0, 0);
            // The UNIT shader tag is set once, when the pool first builds the object.
            b.userData = ShaderType.UNIT;
            return b;
        }
    }
}
