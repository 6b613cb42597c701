/*
 * Runs a zombie unit with 100 hp, speed 24 and mass 20, plus one attack skill (-100, cd 16,
 * wind-up 6). At the end of each wind-up it fires a short-lived AirBallA. Every onAttack call,
 * after the base handling, adds a SPEED_UP buff at that frame. render then uses that buff to
 * choose between the run and walk loops.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;
import com.zalvovan.viewt.models.bullet.BaseBulletT;

import var3d.net.center.VGame;

public class Zombiex extends GameBlockT {
    public Zombiex(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    protected void init() {
        hp = 100;
        maxhp = 100;
        scanRound = 3;
        attackRound = 1;
        speed = 24;
        mass = 20;
        initSkill();
    }

    private void initSkill() {
        SkillZ skillZ = SkillZ.obtain();
        skillZ.id = -100;
        skillZ.level = 1;
        skillZ.cd = 16;
        skillZ.beforeCd = 6;
        skills.add(skillZ);
    }

    @Override
    public void render(ModelBatch batch, Environment environment, float delta) {
        super.render(batch, environment, delta);
        if (!alive) return;
        // The clip is chosen only on entering walk. A SPEED_UP gained mid-walk switches to the run
        // clip only after status has left walk, for example through onIdle.
        if (angle >= 0 && angle <= 120 && (status != walk && status != attack && !animationController.inAction)) {
            if (buffs[BuffTypeT.SPEED_UP] > 0) {
                animationController.animate("zombie|run", -1, 2, null, 0.2f);
            } else {
                animationController.animate("zombie|walk", -1, 2, null, 0.2f);
            }
            status = walk;
        }
    }

    @Override
    public void onIdle() {
        if (effected && drawing) {
            animationController.animate("zombie|idle", 1, 1f, null, 0.2f);
        }
        status = idle;
    }

    @Override
    public void onAttack(BaseBulletT bulletT, int frame) {
        super.onAttack(bulletT, frame);
        // Added after super.onAttack, at the same frame. While buffs[SPEED_UP] is above zero,
        // render uses the run clip.
        addBuff(frame, BuffTypeT.SPEED_UP);
    }

    @Override
    public void onAttackEffect() {
        animationController.animate("zombie|hit", 1, 1f, null, 0.2f);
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
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y, position.z);
        bullet.camp = camp;
        bullet.atk = atk + 20;
        bullet.dir.set(characterDir);
        // Damage is atk + 20, and the ball starts at the unit's own position, heading along
        // characterDir, with an aliveTime of 6.
        bullet.aliveTime = 6;
        stageGame.bullets.add(bullet);
    }

    @Override
    public void onDead() {
        // When drawn, the die clip plays once with a sound. Otherwise the unit is hidden at once.
        if (effected && drawing) {
            animationController.setAnimation("zombie|die", 1, 1, null);
            VGame.game.playSound("audio/zombie/death.mp3", position);
        } else {
            visible = false;
        }
    }
}
