/*
 * A destructible block that spins while alive, tips over once its death count starts, and on death
 * fires a dizzying FallingDown bullet along its facing. Sound and smoke play only when it is both
 * effected and drawing. Instances come from a shared pool built on the common MODEL, and freex
 * returns them there.
 */
package com.zalvovan.viewt.models.natural;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.R;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.bullet.FallingDown;

import var3d.net.center.VGame;

public class Diaoji extends GameBlockT {
    /**
     * The pool has no upper limit (Integer.MAX_VALUE); 8 is only its starting capacity.
     */
    public static final InnerPool pool = new InnerPool(8);

    public static final Model MODEL = VGame.game.getModel(R.model.diaoji);

    /**
     * Holds the last deadCount value that render tilted for, so each count value tilts the block
     * once however many frames draw it.
     */
    private int scnt;

    public Diaoji(Model model, float x, float y, float z) {
        super(model, x, y, z, false);
        init();
    }

    protected void init() {
        type = 3;
        hp = 60;
        maxhp = 60;
    }


    @Override
    public void fixedUpdate(int fixedTime, byte control, boolean effected) {
        this.effected = effected;

        if (alive) {
            yaw++;
            // Yaw steps by one per fixed tick and wraps after 120, so it cycles through 121
            // values.
            if (yaw > 120) yaw = 0;
            setYaw(yaw);
        }
    }

    @Override
    public void render(final ModelBatch modelBatch, Environment environment, final float delta) {
        super.render(modelBatch, environment, delta);

        // Counts 1 to 9 each add 10 degrees about X, so the block tips at most 90 degrees.
        if (deadCount > 0 && deadCount < 10 && scnt != deadCount) {
            transform.rotate(1, 0, 0, 10);
            scnt = deadCount;
        }
    }

    @Override
    public void onDead() {
        // This runs before the visibility check, so the bullet spawns whether or not the sound and
        // smoke play.
        shoot();

        if (effected && drawing) {
            VGame.game.playSound("audio/treedrop.mp3", position, false);

            ParticleEffekseer smoke = EffekUtilA.get().smoke;
            smoke.transform.setTranslation(position);
            smoke.play();
        }
    }


    private void shoot() {
        FallingDown bullet = FallingDown.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, 4, position.z);
        bullet.camp = camp;
        bullet.atk = 10;
        bullet.aliveTime = 10;
        bullet.speed = 120;
        bullet.power = 2;
        bullet.force = 50;
        bullet.hitmax = 4;
        bullet.buffType = BuffTypeT.DIZZY;
        // set copies the vector's values, so later changes to characterDir do not steer the
        // bullet.
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);
    }

    @Override
    public void freex() {
        pool.free(this);
    }

    public static Diaoji obtain() {
        return pool.obtain();
    }


    public static class InnerPool extends Pool<Diaoji> {
        public InnerPool(int initialCapacity) {
            super(initialCapacity, Integer.MAX_VALUE);
        }

        @Override
        protected Diaoji newObject() {
            return new Diaoji(MODEL, 0, 0, 0);
        }
    }
}
