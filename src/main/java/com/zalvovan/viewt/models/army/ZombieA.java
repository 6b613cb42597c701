/*
 * Runs a short-range zombie unit with one attack skill (-100, cd 25, wind-up 6). render loops a
 * walk clip when the unit enters walking, and onIdle resets status. Each attack plays an attack
 * clip when shown, then at the end of the wind-up spawns a short-lived SparkA in
 * stageGame.bullets.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.SparkA;

import var3d.net.center.VGame;

public class ZombieA extends GameBlockT {
    public ZombieA(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    protected void init() {
        scanRound = 3;
        attackRound = 1;
        initSkill();
    }


    private void initSkill() {
        SkillZ skillZ = SkillZ.obtain();
        skillZ.id = -100;
        skillZ.level = 1;
        skillZ.cd = 25;
        skillZ.beforeCd = 6;
        skills.add(skillZ);
    }

    @Override
    public void render(ModelBatch batch, Environment environment, float delta) {
        super.render(batch, environment, delta);
        if (!alive) return;
        // The walk clip starts only on entering walk, and plays at speed 1.6.
        if (angle >= 0 && angle <= 120 && (status != walk && status != attack && !animationController.inAction)) {
            animationController.animate("zombie|walk", -1, 1.6f, null, 0.2f);
            status = walk;
        }
    }

    @Override
    public void onIdle() {
        if (effected && drawing) {
            animationController.animate("zombie|idle", 1, 1f, null, 0.2f);
        }
        // Set whether or not anything is drawn, so render can restart the walk later.
        status = idle;
    }

    @Override
    public void skillBeforeStart(SkillZ skillZ, int frame) {
        if (effected && drawing) {
            animationController.animate("zombie|attack", 1, 1f, null, 0.2f);
        }
    }

    @Override
    public void skillBeforeEnd(int frame, SkillZ skillZ) {
        shoot();
    }

    public void shoot() {
        SparkA bullet = SparkA.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y, position.z);
        bullet.camp = camp;
        // Damage is a fixed 20, not based on the unit's atk. The spark starts at the unit's own
        // position and lives for 4.
        bullet.atk = 20;
        bullet.dir.set(characterDir);
        bullet.aliveTime = 4;
        stageGame.bullets.add(bullet);
    }

    @Override
    public void onDead() {
        if (effected && drawing) {
            animationController.setAnimation("zombie|die", 1, 1, null);
            VGame.game.playSound("audio/zombie/death.mp3", position);
        } else {
            visible = false;
        }
    }
}
