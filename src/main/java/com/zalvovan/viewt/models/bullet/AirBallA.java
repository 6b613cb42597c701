/*
 * Pooled bullet on the base model's "sphere" node that shows itself only through particle effects
 * and sounds, never by drawing its model. render plays a sword effect on every second simulation
 * tick of a hero-owned bullet. onThrough picks a hit sound and effect from the owner's mid and the
 * bullet's func each time the base hit logic reports a hit.
 */
package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.BaseModel;

import var3d.net.center.VGame;

public class AirBallA extends BaseBulletT {

    public AirBallA(Model model,String id,float xx, float yy, float zz) {
        super(model,id,xx,yy,zz);
    }

    public static final AirBallPool pool = new AirBallPool();

    @Override
    public void free() {
        pool.free(this);
    }

    /**
     * Last aliveCount seen by render, so render acts once per fixedUpdate tick even when several
     * frames are drawn between ticks.
     */
    private int vcount;

    @Override
    public void render(ModelBatch modelBatch,Environment environment,float delta) {
        // The base render is not called, so the sphere model is never submitted to the batch.
        if (vcount != aliveCount) {
            vcount = aliveCount;
            if (owner.isHero) {
                // Even counts only: as aliveCount goes 1, 2, 3, 4 the effect plays at 2 and 4.
                if ((vcount & 1) == 0) {
                    ParticleEffekseer cache = EffekUtilA.get().sword1;
                    cache.transform.setTranslation(position.x,2,position.z);
                    cache.play();
                }
            }
        }
    }

    @Override
    public void onThrough(boolean isMech) {
        // Feedback only, gated on effected and drawing; the damage was already applied by the base
        // scan.
        if (effected && drawing) {
            // Owners with mid below 50 get the zombie attack sound and no effect. Others choose by
            // func: 1 gives the blood sound with laserHit, and any other value gives the box-hit
            // sound with hit_eff2.
            if (this.owner.mid < 50) {
                VGame.game.playSound("audio/zombie/attack.mp3", position);
            } else {
                if (this.func == 1) {
                    VGame.game.playSound("audio/wulin/blood.mp3", position);
                    ParticleEffekseer cache = EffekUtilA.get().laserHit;
                    cache.transform.setTranslation(position);
                    cache.play();
                } else {
                    VGame.game.playSound("audio/wulin/boxhit.mp3", position);
                    ParticleEffekseer cache = EffekUtilA.get().hit_eff2;
                    cache.transform.setTranslation(position);
                    cache.play();
                }
            }
        }
    }

    public static AirBallA obtain() {
        return pool.obtain();
    }

    public static void free(AirBallA bar) {
        pool.free(bar);
    }

    public static class AirBallPool extends Pool<AirBallA> {
        @Override
        protected AirBallA newObject() {
            return new AirBallA(BaseModel.get(),"sphere",0,1,0);
        }
    }
}
