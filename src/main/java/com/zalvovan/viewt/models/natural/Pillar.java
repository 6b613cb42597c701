/*
 * A block that rises out of the ground over its first ten fixed ticks and, when it dies, tilts
 * over and fires a splash FallingDown bullet. The bullet's direction is taken from the pillar's
 * transform. Sound and smoke, plus a boost effect at the shot, play only when the pillar is both
 * effected and drawing.
 */
package com.zalvovan.viewt.models.natural;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.bullet.FallingDown;

import var3d.net.center.VGame;

public class Pillar extends GameBlockT {
    /**
     * Counts the rise steps done so far and stops at 10.
     */
    private int height;

    private int scnt;

    public Pillar(Model model, float x, float y, float z) {
        super(model, x, y, z, false);
        init();
    }

    protected void init() {
        type = 2;
    }

    @Override
    public void onModelFinish() {
        // The pillar starts sunk to y = -1, and ten rises of 0.1 bring it to about 0.
        setY(-1);
    }

    @Override
    public void fixedUpdate(int fixedTime, byte control, boolean effected) {
        // 通过translation!!
        transform.getTranslation(position);
        this.effected = effected;

        // Position was just reread from the transform, so each step adds 0.1 to the height
        // actually drawn.
        if (height < 10) {
            ++height;
            setY(position.y + 0.1f);
        }
    }

    @Override
    public void render(final ModelBatch modelBatch, Environment environment, final float delta) {
        super.render(modelBatch, environment, delta);

        // Counts 1 to 20 add 4 degrees each, for up to 80 degrees of tilt, once per count value.
        if (deadCount > 0 && deadCount < 21 && scnt != deadCount) {
            transform.rotate(1, 0, 0, 4);
            scnt = deadCount;
        }
    }

    @Override
    public void onDead() {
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
        bullet.setPosition(position.x, 2, position.z);
        // Camp is fixed at 1 here rather than taken from the pillar.
        bullet.camp = 1;
        bullet.atk = 16;
        bullet.aliveTime = 24;
        bullet.speed = 80;
        bullet.power = 20;
        bullet.force = 20;
        bullet.aoe = true;
        bullet.buffType = BuffTypeT.DIZZY;
        // 子弹方向函数(void rot(Vector3, Matrix4))
        FixedMath.rot(characterDir, transform);
        // rot is called first, so whatever it writes into characterDir from the tilted transform
        // is what dir copies.
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);

        if (effected && drawing) {
            ParticleEffekseer boost = EffekUtilA.get().missileBoost;
            boost.transform.setTranslation(position);
            boost.play();
        }
    }

}
