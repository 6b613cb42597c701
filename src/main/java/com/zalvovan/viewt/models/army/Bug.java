/*
 * An ant unit with two ranged skills. Both fire their single air ball in skillBeforeEnd, at the
 * end of the wind-up, and the ball travels along characterDir. -100 plays an attack clip first,
 * while -101 fires without one. Both balls slow their target, but -100 uses fixed damage and
 * height while -101 scales with the unit's attack and height.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;

import var3d.net.center.VGame;

/**
 * 蚂蚁
 */
public class Bug extends GameBlockT {
    public Bug(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    protected void init() {
        // Bug scans more often and attacks with a shorter round than the cannon, which uses 4 for
        // both.
        scanRound = 3;
        attackRound = 1;
        speed = 40;
        initSkill();
    }

    private void initSkill() {
        SkillZ skill = SkillZ.obtain();
        skill.id = -100;
        skill.level = 1;
        skill.cd = 20;
        skill.beforeCd = 10;
        skills.add(skill);

        skill = SkillZ.obtain();
        skill.id = -101;
        skill.level = 1;
        skill.cd = 60;
        skill.beforeCd = 20;
        skills.add(skill);
    }

    @Override
    public void render(ModelBatch batch, Environment environment, float deltaTime) {
        super.render(batch, environment, deltaTime);
        if (alive) {
            // Unlike the bot, there is no dizzy branch or reversed clip, and walk restarts
            // whenever status is neither walk nor attack.
            if (angle >= 0 && angle <= 120) {
                if (status != walk && status != attack) {
                    animationController.animate("bug|walk", -1, 1, null, 0.2f);
                    status = walk;
                }
            }
        }
    }

    @Override
    public void onIdle() {
        if (effected && drawing) {
            animationController.animate("bug|idle", 1, 1, null, 0.2f);
        }
        status = idle;
    }

    @Override
    public void skillBeforeStart(SkillZ skill, int round) {
        if (effected && drawing) {
            // Only -100 gets an attack clip, so -101 fires without one.
            if (skill.id == -100) {
                animationController.animate("bug|attack", 1, 1, null, 0.2f);
            }
        }
    }

    @Override
    public void skillBeforeEnd(int round, SkillZ skillZ) {
        // Firing waits for skillBeforeEnd, so the ball leaves when the wind-up finishes (frame 10
        // for -100, 20 for -101).
        if (skillZ.id == -100) {
            shoot();
        } else if (skillZ.id == -101) {
            shootOne();
        }
    }

    public void shoot() {
        AirBallA ball = AirBallA.obtain();
        ball.owner = this;
        ball.setPosition(position.x, 2f, position.z);
        ball.camp = camp;
        // Damage is fixed at 10 whatever the unit's atk. The 40 slow value only applies to this
        // shot.
        ball.atk = 10;
        ball.aliveTime = 8;
        ball.buffType = BuffTypeT.SPEED_SLOW;
        ball.buffValue = 40;
        ball.dir.set(characterDir);
        stageGame.bullets.add(ball);
    }

    public void shootOne() {
        AirBallA ball = AirBallA.obtain();
        ball.owner = this;
        // The height is relative to the unit's y here, whereas shoot uses an absolute 2.
        ball.setPosition(position.x, position.y + 2f, position.z);
        ball.camp = camp;
        ball.atk = atk + 10;
        ball.aliveTime = 8;
        ball.buffType = BuffTypeT.SPEED_SLOW;
        // No buffValue is set for this ball, unlike the 40 in shoot.
        ball.dir.set(characterDir);
        stageGame.bullets.add(ball);
    }

    @Override
    public void onDead() {
        if (effected && drawing) {
            animationController.animate("bug|die", 1, 1, null, 0.2f);
            VGame.game.playSound("audio/zombie/death.mp3",  position);
        } else {
            visible = false;
        }
    }
}
