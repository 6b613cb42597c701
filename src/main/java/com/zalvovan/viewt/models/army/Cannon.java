/*
 * A heavy mechanical cannon with two skills that fire inside the wind-up through skillBeforeCding,
 * leaving skillBeforeEnd empty. -100 fires a fast, short-lived slowing shell one frame after the
 * wind-up starts. -101 fires a slower burning shell five frames in, which always deals area
 * damage. Both shells use fixed attack values rather than the unit's atk and travel along
 * characterDir. Visuals and sounds are gated on effected && drawing.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.CannonBullet;

import var3d.net.center.VGame;

/**
 * 大炮
 */
public class Cannon extends GameBlockT {
    public Cannon(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    protected void init() {
        shadowRadius = 2f;
        ranged = true;
        // The cannon waits 3 rounds before acting, and attacks and scans on 4-round cycles.
        startRound = 3;
        attackRound = 4;
        scanRound = 4;
        maxhp = 200;
        hp = 200;
        isMech = true;
        // A mass of 1000, above the bomber's 400, makes this the heaviest unit here.
        mass = 1000;
        initSkill();
    }

    private void initSkill() {
        SkillZ skill = SkillZ.obtain();
        skill.id = -100;
        skill.level = 1;
        skill.cd = 40;
        skill.beforeCd = 20;
        skills.add(skill);

        skill = SkillZ.obtain();
        skill.id = -101;
        skill.level = 1;
        skill.cd = 120;
        skill.beforeCd = 50;
        skills.add(skill);
    }

    @Override
    public void render(ModelBatch batch, Environment environment, float deltaTime) {
        super.render(batch, environment, deltaTime);
        if (alive) {
            if (angle >= 0 && angle <= 120) {
                if (status != walk && status != attack) {
                    // The walk clip runs at 0.4 speed, and runs backwards at the same rate while
                    // backCount is positive.
                    animationController.animate("cannon|walk", -1, backCount > 0 ? -4 * 0.1f : 4 * 0.1f, null, 0.2f);
                    status = walk;
                }
            }
        }
    }

    @Override
    public void onIdle() {
        if (effected && drawing) {
            animationController.animate("cannon|idle", 1, 1, null, 0.2f);
        }
        status = idle;
    }

    @Override
    public void skillBeforeStart(SkillZ skill, int round) {
        if (effected && drawing) {
            if (skill.id == -100) {
                animationController.animate("cannon|attack", 1, 1, null, 0.2f);
            } else if (skill.id == -101) {
                animationController.animate("cannon|longatk", 1, 1, null, 0.2f);
            }
        }
    }

    @Override
    public void skillBeforeEnd(int round, SkillZ skillZ) {

    }

    @Override
    public void skillBeforeCding(SkillZ skillZ, int round) {
        if (skillZ.id == -100) {
            // The offset +1 launches the shell almost as the attack clip begins. A larger offset
            // delays it within the 20-frame wind-up.
            if (round == skillZ.beforeCdStartFrameId + 1) shoot();
        } else if (skillZ.id == -101) {
            // The offset +5 sits inside the 50-frame wind-up of the long attack.
            if (round == skillZ.beforeCdStartFrameId + 5) longatk();
        }
    }

    public void shoot() {
        CannonBullet bullet = CannonBullet.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, 1f, position.z);
        bullet.camp = camp;
        // A fixed atk and power of 2 make this a knock-back and slow shot, with a force of 300 and
        // a 20 slow value.
        bullet.atk = 2;
        bullet.power = 2;
        bullet.speed = 300;
        bullet.aliveTime = 6;
        bullet.force = 300;
        bullet.buffType = BuffTypeT.SPEED_SLOW;
        bullet.buffValue = 20;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);

        if (effected && drawing) VGame.game.playSound("audio/fire/5.ogg",  position);
    }

    public void longatk() {
        CannonBullet bullet = CannonBullet.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, 2f, position.z);
        bullet.camp = camp;
        bullet.atk = 4;
        bullet.speed = 120;
        bullet.force = 100;
        bullet.aliveTime = 16;
        // startCheck matches aliveTime (16), and isMustAoe is set with aoe, so the shell bursts
        // into area damage instead of relying on a direct hit.
        bullet.startCheck = 16;
        bullet.aoe = true;
        bullet.isMustAoe = true;
        bullet.buffType = BuffTypeT.BURNING;
        bullet.buffValue = 20;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);

        if (effected && drawing) VGame.game.playSound("audio/fire/5.ogg",  position);
    }

    @Override
    public void onDead() {
        if (effected && drawing) {
            animationController.animate("cannon|die", 1, 1, null, 0.2f);
            VGame.game.playSound("audio/explode/tankdistroy.mp3",  position);
        } else {
            // Hidden at once when no death clip would be drawn.
            visible = false;
        }
    }
}
