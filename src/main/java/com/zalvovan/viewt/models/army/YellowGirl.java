/*
 * Runs a lifting, kicking unit that fires pooled bullets into stageGame.bullets. init builds seven
 * SkillZ entries with ids -100 to -106, and the overridden skill hooks key on those ids. The hooks
 * work across a skill's wind-up: skillBeforeStart adds buffs and the first bullets,
 * skillBeforeCding fires at set frames inside the wind-up window, and skillBeforeEnd fires the
 * basic attack. Animations and sounds play only when both effected and drawing are true, but
 * bullets, buffs, movement and lifting happen either way. render picks a looping movement clip
 * from the buffs and the status field it shares with onIdle.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.LiftHelper;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;
import com.zalvovan.viewt.models.bullet.AmmoUziA;
import com.zalvovan.viewt.utils.AoiCheckT;

import var3d.net.center.VGame;

public class YellowGirl extends GameBlockT {
    public YellowGirl(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    /**
     * Runs from the constructor once super has finished. Stats are set first, then initSkill
     * builds the list, and LiftHelper.clear(this) is the last step.
     */
    public void init() {
        attackRound = 3;
        ranged = true;
        maxhp = 200;
        hp = 200;
        speed = 40;
        initSkill();
        LiftHelper.clear(this);
    }

    /**
     * Order matters: onSkillCdReduce edits skills.get(0), so -100 must stay first. Of these, only
     * -100, -105 and -106 set level, and only -104 is marked isLift instead of shooting.
     */
    private void initSkill() {

        SkillZ skillZ = SkillZ.obtain();
        skillZ.id = -100;
        skillZ.level = 1;
        skillZ.cd = 10;
        skillZ.beforeCd = 2;
        skills.add(skillZ);

        skillZ = SkillZ.obtain();
        skillZ.id = -101;
        skillZ.cd = 200;
        skillZ.beforeCd = 18;
        skills.add(skillZ);

        skillZ = SkillZ.obtain();
        skillZ.id = -102;
        skillZ.cd = 400;
        skillZ.beforeCd = 20;
        skills.add(skillZ);

        skillZ = SkillZ.obtain();
        skillZ.id = -103;
        skillZ.cd = 600;
        skillZ.beforeCd = 36;
        skills.add(skillZ);

        skillZ = SkillZ.obtain();
        skillZ.id = -104;
        skillZ.isShoot = false;
        skillZ.isLift = true;
        skillZ.cd = 400;
        skillZ.beforeCd = 30;
        skills.add(skillZ);

        skillZ = SkillZ.obtain();
        skillZ.id = -105;
        skillZ.isShoot = false;
        skillZ.level = 1;
        skillZ.cd = 100;
        skillZ.beforeCd = 1;
        skills.add(skillZ);

        skillZ = SkillZ.obtain();
        skillZ.id = -106;
        skillZ.isShoot = false;
        skillZ.level = 1;
        skillZ.cd = 1000;
        skillZ.beforeCd = 1;
        skills.add(skillZ);
    }


    @Override
    public void onSkillCdReduce() {
        // Takes index 0, which is the -100 basic attack because initSkill adds it first. Each call
        // cuts its cd by 2, so two calls take 10 to 6.
        SkillZ skillZ = skills.get(0);
        skillZ.cd -= 2;//连续普攻
    }

    @Override
    public void render(ModelBatch batch, Environment environment, float delta) {
        super.render(batch, environment, delta);
        if (!alive) return;
        // Stun outranks every movement clip. Status dizzy is set so the dizzy loop starts once instead
        // of on every frame.
        if (buffs[BuffTypeT.DIZZY] > 0) {//眩晕
            // Waits for any one-shot clip to finish before it starts the dizzy loop.
            if (status != dizzy && !animationController.inAction) {
                animationController.animate("yellowgirl|dizzy", -1, 1, null, 0.2f);
                status = dizzy;
            }
        } else {
            // A loop count of -1 repeats the clip. Setting status walk stops it from restarting while
            // she keeps moving.
            if (angle >= 0 && angle <= 120 && (status != walk && status != attack && !animationController.inAction)) {
                if (liftMid != 0) {
                    animationController.animate("yellowgirl|walkh", -1, 1f, null, 0.2f);
                } else {
                    if (buffs[BuffTypeT.SPEED_SLOW] > 0) {
                        animationController.animate("yellowgirl|hurt", -1, 1, null, 0.2f);
                    } else if (buffs[BuffTypeT.SPEED_UP] > 0) {
                        animationController.animate("yellowgirl|run", -1, 1, null, 0.2f);
                    } else {
                        // When backCount is above zero the speed is -1, so the walk clip plays in
                        // reverse.
                        animationController.animate("yellowgirl|walk", -1, backCount > 0 ? -1 : 1f, null, 0.2f);
                    }
                }
                status = walk;
            }
        }
    }

    @Override
    public void onIdle() {
        // Status becomes idle even when nothing is drawn, so render can pick a movement clip again
        // later.
        if (effected && drawing) {
            animationController.animate("yellowgirl|attack", 1, 1f, null, 0.2f);
        }
        status = idle;
    }

    @Override
    public void skillBeforeStart(SkillZ skillZ, int frame) {
        // These effects come before the effected/drawing check, so they happen even when the unit
        // is not shown. Each of -101 to -104 makes the GOD buff start at this frame.
        if (skillZ.id == -101) {
            addBuff(frame, BuffTypeT.GOD);
        } else if (skillZ.id == -102) {
            addBuff(frame, BuffTypeT.GOD);
            // The round kick fires its four axis-aligned balls at once, at the start of the
            // wind-up.
            shootTwo();
        } else if (skillZ.id == -103) {
            addBuff(frame, BuffTypeT.GOD);
            comboStart(frame);
        } else if (skillZ.id == -104) {//召唤神鸟
            addBuff(frame, BuffTypeT.GOD);
        }
        if (effected && drawing) {
            if (skillZ.id == -100) {//连续普攻
                animationController.animate("yellowgirl|attack", 1, 1f, null, 0.2f);
            } else if (skillZ.id == -101) {
                animationController.animate("yellowgirl|kick", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/swoosh.mp3", position, selected);
            } else if (skillZ.id == -102) {
                animationController.animate("yellowgirl|roundkick", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/roundkick.mp3", position, selected);
            } else if (skillZ.id == -103) {
                animationController.animate("yellowgirl|kick2", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/swoosh.mp3", position, selected);
            } else if (skillZ.id == -104) {//召唤神鸟
                animationController.animate("yellowgirl|lift", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/swoosh.mp3", position, selected);
            }
        }
    }

    @Override
    public void skillBeforeCding(SkillZ skillZ, int frame) {
        if (skillZ.id == -101) {
            // The kick fires once, on the frame six before beforeCdEndFrameId.
            if (frame == skillZ.beforeCdEndFrameId - 6) {
                shootOne(frame);
            }
        } else if (skillZ.id == -103) {
            // Example: if beforeCdEndFrameId is 60, comboEnd fires on frame 54. comboIng fires on
            // earlier frames that are multiples of 6, such as 48 and 42. The test uses the
            // absolute frame number, not the frame count since the skill began.
            int maxFrame = skillZ.beforeCdEndFrameId - 6;
            if (frame == maxFrame) {
                comboEnd();
            } else if (frame < maxFrame && frame % 6 == 0) {
                comboIng();
            }
        } else if (skillZ.id == -104 && frame == skillZ.beforeCdStartFrameId + 16) {
            LiftHelper.lift(this);
            createBird();
        }
    }

    @Override
    public void skillBeforeEnd(int frame, SkillZ skillZ) {
        // The basic attack fires when the wind-up ends, not when it starts.
        if (skillZ.id == -100) {//连续普攻
            shoot(frame);
        }
    }

    @Override
    public void onAttackEffect() {
        animationController.animate("yellowgirl|hit", 1, 1f, null, 0.2f);
        VGame.game.playSound("audio/wulin/womanhit.mp3", position, selected);
    }

    @Override
    public void onLiftSuccess(int frame) {
        LiftHelper.onLiftSuccess(this, frame);
    }

    private void createBird() {
        // Tries four times. Each try that findAround reports as a success reads AoiCheckT.rx and
        // rz right away and calls createBlocks with -19 in her own camp, so there are at most four
        // spawns.
        for (int x = 0; x < 4; x++) {
            if (AoiCheckT.findAround(stageGame.maps, i, j, 2)) {
                stageGame.createBlocks(AoiCheckT.rx, AoiCheckT.rz, camp, -19);
            }
        }
        if (effected && drawing) {
            VGame.game.playSound("audio/renzhe.mp3", position, selected);
        }
    }

    //连续普攻
    public void shoot(int frame) {
        // Uses a fixed height of 2.2 instead of position.y, and goes straight along characterDir
        // at speed 120 for an aliveTime of 32.
        AmmoUziA bullet = AmmoUziA.obtain();
        bullet.owner = this;
        bullet.setPositionAndYaw(position.x, 2.2f, position.z, yaw);
        bullet.camp = camp;
        bullet.atk = atk + 40;
        bullet.aliveTime = 32;
        bullet.force = 60;
        bullet.speed = 120;
        bullet.power = power;
        bullet.hitmax = hitmax;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);
        if (effected && drawing) {
            VGame.game.playSound("audio/fire/gun.mp3", position, selected);
            // Moves and replays one shared effect instance each time, placed 2 units ahead along
            // characterDir and 4 units up.
            ParticleEffekseer effect = EffekUtilA.get().hit_effx;
            tmpV.set(position).add(characterDir.x * 2, 4, characterDir.z * 2);
            effect.transform.setTranslation(tmpV);
            effect.play();
        }
    }

    public void shootOne(int frame) {
        // Moves 150 along characterDir before any bullet is made. It then adds a centre ball plus
        // one pair of angled balls, three in all.
        move(characterDir, 150);
        AirBallA bullet = createTwoAriBall(position.x, position.y + 4, position.z);
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);
        batchCreateAirBall(1);
    }

    public void batchCreateAirBall(int count) {
        // Each k adds a pair of balls at offset k*10 on each side of yaw. For example, count 2
        // gives offsets of ±10 and ±20, four balls.
        for (int k = 1; k <= count; k++) {
            int offset = k * 10;
            AirBallA bullet = createTwoAriBall(position.x, position.y + 4, position.z);
            // The direction is copied from FixedMath.tmpDir right after each changeDir call,
            // before the next call.
            FixedMath.changeDir(bullet, yaw, offset);
            bullet.dir.set(FixedMath.tmpDir);
            stageGame.bullets.add(bullet);
            bullet = createTwoAriBall(position.x, position.y + 4, position.z);
            FixedMath.changeDir(bullet, yaw, -offset);
            bullet.dir.set(FixedMath.tmpDir);
            stageGame.bullets.add(bullet);
        }
    }

    private AirBallA createTwoAriBall(float x, float y, float z) {
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;
        bullet.setPosition(x, y, z);
        bullet.camp = camp;
        bullet.atk = atk + 30;
        bullet.power = power;
        bullet.hitmax = hitmax + 4;
        bullet.speed = 128;
        bullet.force = 160;
        return bullet;
    }

    public void shootTwo() {
        // Takes x and z from the model transform's translation but height from position.y + 3. It
        // then sends one ball each along +z, +x, -z and -x.
        transform.getTranslation(tmpV);
        AirBallA bullet = createAirBall(tmpV.x, position.y + 3, tmpV.z);
        bullet.dir.set(0, 0, 1);
        stageGame.bullets.add(bullet);
        bullet = createAirBall(tmpV.x, position.y + 3, tmpV.z);
        bullet.dir.set(1, 0, 0);
        stageGame.bullets.add(bullet);
        bullet = createAirBall(tmpV.x, position.y + 3, tmpV.z);
        bullet.dir.set(0, 0, -1);
        stageGame.bullets.add(bullet);
        bullet = createAirBall(tmpV.x, position.y + 3, tmpV.z);
        bullet.dir.set(-1, 0, 0);
        stageGame.bullets.add(bullet);
    }

    private AirBallA createAirBall(float x, float y, float z) {
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;
        bullet.setPosition(x, y, z);
        bullet.camp = camp;
        bullet.atk = atk + 30;
        bullet.power = power;
        bullet.hitmax = hitmax + 4;
        bullet.speed = 128;
        bullet.force = 160;
        return bullet;
    }

    public void comboStart(int frame) {
        // Moves 600 along characterDir, then fires one ball that carries DIZZY. Unlike
        // createAirBall, it sets no force or power.
        move(characterDir, 600);
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y + 4, position.z);
        bullet.camp = camp;
        bullet.atk = atk + 30;
        bullet.hitmax = hitmax + 4;
        bullet.speed = 128;
        bullet.buffType = BuffTypeT.DIZZY;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);
    }

    public void comboIng() {
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y + 4, position.z);
        bullet.camp = camp;
        // The in-between hits are weaker (atk + 25) and set no speed, force or power.
        bullet.atk = atk + 25;
        bullet.hitmax = hitmax + 4;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);
    }

    public void comboEnd() {
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y + 4, position.z);
        bullet.camp = camp;
        bullet.atk = atk + 35;
        // The finishing ball is the only one here marked aoe. It has force 200 and power + 2 and
        // applies SPEED_SLOW.
        bullet.aoe = true;
        bullet.speed = 128;
        bullet.force = 200;
        bullet.power = power + 2;
        bullet.buffType = BuffTypeT.SPEED_SLOW;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);
        if (effected && drawing) {
            VGame.game.playSound("audio/wulin/womanatk.mp3", position, selected);
        }
    }

    @Override
    public void onDead() {
        // When drawn, the die clip plays once with a sound. Otherwise the unit is hidden at once.
        if (effected && drawing) {
            animationController.setAnimation("yellowgirl|die", 1, 1, null);
            VGame.game.playSound("audio/womandeath.mp3", position, selected);
        } else {
            visible = false;
        }
    }
}
