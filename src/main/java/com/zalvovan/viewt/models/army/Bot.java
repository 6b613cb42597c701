/*
 * A bot unit with seven skills (ids -100 to -106), driven through the skill hooks.
 * skillBeforeStart picks the clip and sound and makes -101 to -104 invulnerable. skillBeforeCding
 * fires projectiles at fixed frame offsets from beforeCdStartFrameId, and skillBeforeEnd dashes
 * after -102. Every projectile is taken from a pool, stamped with this unit's owner, camp and
 * stats, then added to stageGame.bullets. Visuals and sounds are gated on effected && drawing,
 * while the projectiles themselves are created regardless.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.models.LiftHelper;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;
import com.zalvovan.viewt.models.bullet.AmmoUziA;
import com.zalvovan.viewt.models.bullet.LaserNoneA;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;

import var3d.net.center.VGame;

/**
 * bot
 */
public class Bot extends GameBlockT {
    public Bot(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    public void init() {
        maxhp = 200;
        hp = 200;
        attackRound = 3;
        ranged = true;
        speed = 40;
        initSkill();
        // Resets LiftHelper's per-unit state so a fresh or pooled bot starts with no lift in
        // progress.
        LiftHelper.clear(this);
    }

    /**
     * beforeCd is the length of the wind-up window in which skillBeforeCding fires. The frame
     * offsets used there (up to +16 for -103) fit inside these windows.
     */
    private void initSkill() {
        SkillZ skill = SkillZ.obtain();
        skill.id = -100;
        skill.level = 1;
        skill.cd = 15;
        skill.beforeCd = 14;
        skills.add(skill);

        skill = SkillZ.obtain();
        skill.id = -101;
        skill.cd = 200;
        skill.beforeCd = 18;
        skills.add(skill);

        skill = SkillZ.obtain();
        skill.id = -102;
        skill.cd = 400;
        skill.beforeCd = 22;
        skills.add(skill);

        skill = SkillZ.obtain();
        // isShoot false together with isLift true marks -103 as the lift skill, which spawns a
        // roller instead of firing along the facing.
        skill.id = -103;
        skill.isShoot = false;
        skill.isLift = true;
        skill.cd = 400;
        skill.beforeCd = 26;
        skills.add(skill);

        skill = SkillZ.obtain();
        skill.id = -104;
        skill.cd = 800;
        skill.beforeCd = 16;
        skills.add(skill);

        // -105 and -106 have a one-frame wind-up, and none of the hooks in this class act on them.
        skill = SkillZ.obtain();
        skill.id = -105;
        skill.isShoot = false;
        skill.level = 1;
        skill.cd = 100;
        skill.beforeCd = 1;
        skills.add(skill);

        skill = SkillZ.obtain();
        skill.id = -106;
        skill.isShoot = false;
        skill.level = 1;
        skill.cd = 1000;
        skill.beforeCd = 1;
        skills.add(skill);
    }

    @Override
    public void render(ModelBatch batch, Environment environment, float deltaTime) {
        super.render(batch, environment, deltaTime);
        if (alive) {
            // While buffs[1] is positive, status is pinned to dizzy and no walk or run clip is
            // started.
            if (buffs[BuffTypeT.DIZZY] > 0) {
                if (status != dizzy) status = dizzy;
            } else if (angle >= 0 && angle <= 120) {
                // The check on inAction keeps a running skill clip from being cut off by the
                // locomotion loop. Status only becomes walk once a clip has actually started.
                if (status != walk && status != attack) {
                    if (!animationController.inAction) {
                        if (buffs[BuffTypeT.SPEED_UP] > 0) {
                            animationController.animate("bot|run", -1, 1, null, 0.2f);
                        } else {
                            // While backCount is positive the walk clip plays backwards at the
                            // same 1.5 speed, so the legs match a retreat.
                            animationController.animate("bot|walk", -1, backCount > 0 ? -1.5f : 1.5f, null, 0.2f);
                        }
                        status = walk;
                    }
                }
            }
        }
    }

    @Override
    public void onIdle() {
        // key -100 suppresses the idle walk clip, but status still becomes idle.
        if (effected && drawing && key != KeysT.SPACE) {
            animationController.animate("bot|walk", 1, 1, null, 0.2f);
        }
        status = idle;
    }

    @Override
    public void skillBeforeStart(SkillZ skill, int round) {
        // The range covers -101 through -104, so the gatling (-100) and the non-shooting -105/-106
        // leave the bot vulnerable during their wind-up.
        if (skill.id >= -104 && skill.id <= -101) addBuff(round, BuffTypeT.GOD);

        if (effected && drawing) {
            if (skill.id == -100) {
                animationController.animate("bot|walk", 1, 1, null, 0.2f);
                VGame.game.playSound("audio/fire/gatling.mp3",  position , selected);
            } else if (skill.id == -101) {
                animationController.animate("bot|look", 1, 1, null, 0.2f);
                VGame.game.playSound("audio/mech/attack1.mp3",  position , selected);
            } else if (skill.id == -102) {
                animationController.animate("bot|fly", 1, 1, null, 0.2f);
                VGame.game.playSound("audio/mech/attack1.mp3",  position , selected);
            } else if (skill.id == -103) {
                animationController.animate("bot|lift", 1, 1, null, 0.2f);
                VGame.game.playSound("audio/wulin/swoosh.mp3",  position , selected);
            } else if (skill.id == -104) {
                animationController.animate("bot|around", 1, 1, null, 0.2f);
                VGame.game.playSound("audio/mech/attack2.mp3",  position , selected);
            }
        }
    }

    @Override
    public void onLiftSuccess(int mid) {
        // Delegates to LiftHelper, the same helper that init clears and skill -103 triggers.
        LiftHelper.onLiftSuccess(this, mid);
    }

    @Override
    public void skillBeforeCding(SkillZ skill, int round) {
        //这里控制发射时间
        if (skill.id == -100) {
            // The cd field shortens the interval. With cd 0 a burst fires every sixth round, with
            // cd 3 every third.
            if (round % (6 - cd) == 0) shoot(round);
        } else if (skill.id == -101) {
            // The three lasers sweep across the facing: left (+8 degrees) at +2, centre at +8,
            // right (-8 degrees) at +14, all inside the 18-frame wind-up.
            if (round == skill.beforeCdStartFrameId + 2) {
                lookLeft();
            } else if (round == skill.beforeCdStartFrameId + 8) {
                lookMiddle();
            } else if (round == skill.beforeCdStartFrameId + 14) {
                lookRight();
            }
        } else if (skill.id == -102) {
            // The last 10 frames of the wind-up are kept clear. Before that, an air ball goes out
            // every 4th round, and the heavier AoE ball is released exactly at the boundary.
            int flyEndFrame = skill.beforeCdEndFrameId - 10;
            if (round < flyEndFrame) {
                if (round % 4 == 0) flying();
            }
            if (round == flyEndFrame) flyEnd();
        } else if (skill.id == -103) {
            // At +16 of the 26-frame wind-up, the lift is applied and the roller is spawned
            // together.
            if (round == skill.beforeCdStartFrameId + 16) {
                LiftHelper.lift(this);
                createRoller();
            }
        } else if (skill.id == -104) {
            if (round == skill.beforeCdStartFrameId + 10) shootFourEnd();
        }
    }

    @Override
    public void skillBeforeEnd(int round, SkillZ skillZ) {
        if(skillZ.id == -102){
            // After the -102 barrage the bot moves along its facing with the value 1100.
            move(characterDir, 1100);
        }
    }

    private void createRoller() {
        AreaT area = AoiCheckT.getArea(i, j);
        // No roller is placed when the current area is full, so the skill then only lifts.
        if (area.isFull()) return;
        stageGame.creatBlock0(i, j, camp, -13, area, position.x, position.z);
    }

    @Override
    public void onAttackEffect() {
        animationController.animate("bot|hit", 1, 1, null, 0.2f);
        VGame.game.playSound("audio/wulin/manhurt.wav",  position , selected);
    }

    public void shoot(int frame) {
        // One bullet goes straight along characterDir, and batchCreateAmmoUziA(1) adds a pair at
        // +2 and -2 degrees. Each call therefore sends three bullets.
        AmmoUziA ammo = createAmmoUziA(position.x, 2.4f, position.z);
        ammo.setYaw(yaw);
        ammo.dir.set(characterDir);
        stageGame.bullets.add(ammo);

        batchCreateAmmoUziA(1);

        if (effected && drawing) {
            ParticleEffekseer eff = EffekUtilA.get().hit_effx;
            tmpV.set(position).add(characterDir.x * 2f, 4.5f, characterDir.z * 2f);
            eff.transform.setTranslation(tmpV);
            eff.play();
        }
    }

    public void batchCreateAmmoUziA(int count) {//快速排列
        int step = 2;
        // Each k adds a mirrored pair at ±k*2 degrees. For example, count 2 gives offsets ±2 and
        // ±4, which is four bullets.
        for (int k = 1; k <= count; k++) {
            int offset = k * step;
            ///两个射一个时间的，所以下面的一样
            AmmoUziA ammo = createAmmoUziA(position.x, 2.4f, position.z);
            FixedMath.changeDir(ammo, yaw, offset);
            // The direction is copied from FixedMath.tmpDir right after each changeDir call, so
            // each bullet keeps its own vector before the next call reuses the static.
            ammo.dir.set(FixedMath.tmpDir);
            stageGame.bullets.add(ammo);

            ammo = createAmmoUziA(position.x, 2.4f, position.z);
            FixedMath.changeDir(ammo, yaw, -offset);
            ammo.dir.set(FixedMath.tmpDir);
            stageGame.bullets.add(ammo);
        }
    }

    private AmmoUziA createAmmoUziA(float x, float y, float z) {
        AmmoUziA ammo = AmmoUziA.obtain();
        ammo.owner = this;
        ammo.setPosition(x, y, z);
        ammo.camp = camp;
        // Gatling rounds carry the unit's attack plus 5 and the unit's own power and hitmax, and
        // live 20 frames.
        ammo.atk = atk + 5;
        ammo.aliveTime = 20;
        ammo.force = 60;
        ammo.speed = 160;
        ammo.power = power;
        ammo.hitmax = hitmax;
        return ammo;
    }

    public void lookLeft() {
        LaserNoneA laser = createLaserNone(position.x, 4f, position.z, yaw);
        FixedMath.changeDir(laser, yaw, +8);
        laser.dir.set(FixedMath.tmpDir);
        stageGame.bullets.add(laser);

        if (effected && drawing) {
            ParticleEffekseer eff = EffekUtilA.get().laser5;
            eff.transform.setTranslation(position.x, 6f, position.z);
            // The effect is turned to the same yaw + 8 as the laser, and norDegrees keeps the
            // angle normalised when the sum crosses the wrap point.
            FixedMath.setYaw(eff.transform, norDegrees(yaw + 8));
            eff.play();
        }
    }

    public void lookMiddle() {
        LaserNoneA laser = createLaserNone(position.x, 4f, position.z, yaw);
        laser.dir.set(characterDir);
        stageGame.bullets.add(laser);

        if (effected && drawing) {
            ParticleEffekseer eff = EffekUtilA.get().laser5;
            eff.transform.setTranslation(position.x, 6f, position.z);
            FixedMath.setYaw(eff.transform, yaw);
            eff.play();
        }
    }

    public void lookRight() {
        LaserNoneA laser = createLaserNone(position.x, 4f, position.z, yaw);
        FixedMath.changeDir(laser, yaw, -8);
        laser.dir.set(FixedMath.tmpDir);
        stageGame.bullets.add(laser);

        if (effected && drawing) {
            // Only the last of the three sweeps plays the laser sound, so the sweep is heard once.
            VGame.game.playSound("audio/mech/laser.mp3",  position , selected);
            ParticleEffekseer eff = EffekUtilA.get().laser5;
            eff.transform.setTranslation(position.x, 6f, position.z);
            FixedMath.setYaw(eff.transform, norDegrees(yaw - 8));
            eff.play();
        }
    }

    public void flying() {
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y + 6, position.z);
        bullet.camp = camp;
        bullet.speed = 100;
        bullet.force = 100;
        bullet.atk = atk + 30;
        bullet.power = power;
        bullet.hitmax = hitmax;
        // Each barrage ball applies DIZZY on hit, while the final flyEnd ball deals area damage
        // with double force instead.
        bullet.buffType = BuffTypeT.DIZZY;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);

        if (effected && drawing) {
            ParticleEffekseer eff = EffekUtilA.get().smoke;
            eff.transform.setTranslation(position.x, 1f, position.z);
            eff.play();
        }
    }

    public void flyEnd() {
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y + 6, position.z);
        bullet.camp = camp;
        bullet.speed = 100;
        bullet.force = 200;
        bullet.atk = atk + 35;
        bullet.power = power;
        bullet.aoe = true;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);

        if (effected && drawing) {
            ParticleEffekseer eff = EffekUtilA.get().smoke;
            eff.transform.setTranslation(position.x, 1f, position.z);
            eff.play();
        }
    }

    public void shootFourEnd() {
        // The eight lasers start from the world translation of the transform and point in fixed
        // world directions, 45 degrees apart. They ignore yaw, so the ring looks the same
        // whichever way the bot faces.
        float y = 5;
        transform.getTranslation(tmpV);

        LaserNoneA laser;
        laser = createLaserNone(tmpV.x, y, tmpV.z, 0);
        laser.dir.set(0, 0, 1);
        stageGame.bullets.add(laser);

        laser = createLaserNone(tmpV.x, y, tmpV.z, 15);
        laser.dir.set(0.5f, 0, 0.5f);
        stageGame.bullets.add(laser);

        laser = createLaserNone(tmpV.x, y, tmpV.z, 30);
        laser.dir.set(1, 0, 0);
        stageGame.bullets.add(laser);

        laser = createLaserNone(tmpV.x, y, tmpV.z, 45);
        laser.dir.set(0.5f, 0, -0.5f);
        stageGame.bullets.add(laser);

        laser = createLaserNone(tmpV.x, y, tmpV.z, 60);
        laser.dir.set(0, 0, -1);
        stageGame.bullets.add(laser);

        laser = createLaserNone(tmpV.x, y, tmpV.z, 75);
        laser.dir.set(-0.5f, 0, -0.5f);
        stageGame.bullets.add(laser);

        laser = createLaserNone(tmpV.x, y, tmpV.z, 90);
        laser.dir.set(-1, 0, 0);
        stageGame.bullets.add(laser);

        laser = createLaserNone(tmpV.x, y, tmpV.z, 105);
        laser.dir.set(-0.5f, 0, 0.5f);
        stageGame.bullets.add(laser);

        if (effected && drawing) {
            ParticleEffekseer eff = EffekUtilA.get().laserAll;
            eff.transform.setTranslation(position.x, y, position.z);
            eff.play();
            VGame.game.playSound("audio/mech/laser.mp3",  position , selected);
        }
    }

    private LaserNoneA createLaserNone(float x, float y, float z, int degress) {
        LaserNoneA laser = LaserNoneA.obtain();
        laser.owner = this;
        laser.setPosition(x, y, z);
        laser.camp = camp;
        laser.atk = atk + 50;
        laser.aliveTime = 12;
        laser.speed = 260;
        // Power is fixed at 8 for every laser rather than taken from the unit, and each laser
        // applies BURNING.
        laser.power = 8;
        laser.buffType = BuffTypeT.BURNING;
        return laser;
    }

    @Override
    public void onDead() {
        // When effects are not drawn there is no death clip to play out, so the body is hidden at
        // once.
        if (effected && drawing) {
            animationController.setAnimation("bot|die", 1, 1, null);
            VGame.game.playSound("audio/wulin/mandie.mp3",  position , selected);
        } else {
            visible = false;
        }
    }
}
