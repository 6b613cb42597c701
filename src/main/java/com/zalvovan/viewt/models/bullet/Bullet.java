/*
 * Pooled tank shell, moved and drawn by BaseBulletT, that plays the explosion sound and the small
 * boom effect where it hits. Instances cycle through obtain and free on the shared pool, and each
 * new one uses the bullet model with the unit shader tag.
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
 * Tank shell drawn through the base render with the shooter's yaw.
 */
public class Bullet extends BaseBulletT {

    public Bullet(Model model,float xx, float yy, float zz) {
        super(model,xx,yy,zz);
    }

    public static final InnerPool pool = new InnerPool();
    /**
     * CannonBullet loads the same R.model.bullet, so both shells share one model but sit in
     * separate pools.
     */
    public static final Model MODEL = VGame.game.getModel(R.model.bullet);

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

    public static Bullet obtain() {
        return pool.obtain();
    }

    public static void free(Bullet bar) {
        pool.free(bar);
    }

    public static class InnerPool extends Pool<Bullet> {
        @Override
        protected Bullet newObject() {
            // This runs only when the pool has no free instance, and userData marks the new shell
            // for the unit shader.
            Bullet b = new Bullet(MODEL, 0, 0, 0);
            b.userData = ShaderType.UNIT;
            return b;
        }
    }
}
