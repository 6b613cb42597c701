/*
 * Configures a mech unit on GameBlockT with 320 hp, ranged attacks and two skills. It answers the
 * base class's skill callbacks by adding laser and missile bullets to stageGame.bullets:
 * skillBeforeStart plays the windup animation and sound, skillBeforeCding fires actions on set
 * frames during the windup, and skillBeforeEnd triggers the payoff. Bullets are added whether or
 * not the unit is drawn, while animations, particles and sounds run only when effected and drawing
 * are both true. The scratch vectors tmpV and tmpDir are overwritten by several shooting methods,
 * so their values do not carry over between calls.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.ExocetA;
import com.zalvovan.viewt.models.bullet.LaserNoneA;

import var3d.net.center.VGame;

public class MechA extends GameBlockT {
    public MechA(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    /**
     * hp and maxhp are assigned together so the unit starts at full health, and initSkill runs
     * last so the skills are registered after the stats.
     */
    protected void init() {//上面先赋值的值，所以init一定要放后面
        shadowRadius = 3;
        hp = maxhp = 320;
        attackRound = 3;
        scanRound = 4;
        ranged = true;
        mass = 100;
        speed = 22;
        isMech = true;

        initSkill();
    }

    /**
     * 初始化技能
     */
    private void initSkill() {
        // Skill -100 is the laser sweep: during its beforeCd of 25, skillBeforeCding fires three
        // lasers, and its cooldown is 60.
        SkillZ skill = SkillZ.obtain();
        skill.id = -100;
        skill.level = 1;
        skill.cd = 60;
        skill.beforeCd = 25;
        skills.add(skill);

        //二技能
        SkillZ skillZ = SkillZ.obtain();
        // Skill -101 is the jump: isShoot is false, and skillBeforeEnd calls jump once its
        // beforeCd of 12 ends; cd 200 makes it the rarer skill.
        skillZ.id = -101;
        skillZ.level = 1;
        skillZ.cd = 200;
        skillZ.isShoot = false;
        skillZ.beforeCd = 12;
        skills.add(skillZ);
    }

    @Override
    public void render(ModelBatch modelBatch, Environment lights, float deltaTime) {
        super.render(modelBatch, lights, deltaTime);
        // Starts the walk clip once, because setting status to walk blocks re-entry on later frames.
        // Loop count -1 repeats the clip, and a speed of -1 while backCount is positive plays it
        // in reverse. The run clip replaces walk while buffs[4] is positive.
        if (alive && angle >= 0 && angle <= 120 && status != walk && status != attack) {
            //播放走路 前后移动
            if (buffs[BuffTypeT.SPEED_UP] > 0) {
                animationController.animate("mech|run", -1, (backCount > 0) ? -1f : 1f, null, 0.2f);
            } else {
                animationController.animate("mech|Walk", -1, (backCount > 0) ? -1f : 1f, null, 0.2f);
            }
            status = walk;
        }
    }

    @Override
    public void onIdle() {
        // status becomes idle only when the unit is drawn; otherwise it keeps its previous value.
        if (effected && drawing) {
            animationController.animate("mech|Reload", 1, 1f, null, 0.2f);
            status = idle;
        }
    }

    @Override
    public void skillBeforeStart(SkillZ skill, int frame) {
        if (effected && drawing) {
            if (skill.id == -100) {
                animationController.animate("mech|Twist", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/mech/attack1.mp3",position);
            } else if (skill.id == -101) {
                animationController.animate("mech|Jump_forw", 1, 0.8f, null, 0.2f);
                VGame.game.playSound("audio/mech/attack1.mp3",position);
            }

            else if(skill.id == -102 || skill.id == -103){
                animationController.animate("mech|Twist", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/mech/attack2.mp3",position);

            }
        }
    }

    @Override
    public void skillBeforeCding(SkillZ skill, int frame) {
        if (skill.id == -100) {
            if (frame == skill.beforeCdStartFrameId + 10) {
                lookLeft();
            } else if (frame == skill.beforeCdStartFrameId + 16) {
                lookMiddle();
            } else if (frame == skill.beforeCdStartFrameId + 20) {
                lookRight();
            }
        }
    }

    @Override
    public void skillBeforeEnd(int frame, SkillZ skill) {
        if (skill.id == -101) {
            jump();
        } else if (skill.id == -102) {
            shootTwo();
        } else if (skill.id == -103) {
            shootThree();
        }
    }

    public void jump() {
        // Moves the unit by 800 along characterDir.
        move(characterDir, 800);
    }

    public void lookLeft() {
            // Turns the laser 14 degrees from yaw: FixedMath.changeDir leaves the rotated vector
            // in FixedMath.tmpDir, which is copied into the bullet at once, before another
            // changeDir call can overwrite it.
            LaserNoneA bullet = createLaserNone(position.x, 4, position.z, yaw);
            FixedMath.changeDir(bullet, yaw, 14);
            bullet.dir.set(FixedMath.tmpDir);
            stageGame.bullets.add(bullet);
            if (effected && drawing) {
            // The particle sits 2 units ahead of the unit along the laser direction at a fixed
            // height of 5. Its yaw, yaw+14 normalized, matches the bullet's heading.
            transform.getTranslation(tmpV);
            tmpDir.set(bullet.dir);
            tmpDir.scl(2);
            tmpV.add(tmpDir);
            ParticleEffekseer eff = EffekUtilA.get().laser5;
            eff.transform.setTranslation(tmpV.x, 5, tmpV.z);
            FixedMath.setYaw(eff.transform, norDegrees(yaw+14));
            eff.play();
        }
    }

    public void lookMiddle() {
            LaserNoneA bullet = createLaserNone(position.x, 4, position.z, yaw);
            // The middle laser keeps characterDir unchanged, so its effect uses plain yaw.
            bullet.dir.set(characterDir);
            stageGame.bullets.add(bullet);
            if (effected && drawing) {
            transform.getTranslation(tmpV);
            tmpDir.set(bullet.dir);
            tmpDir.scl(2);
            tmpV.add(tmpDir);
            ParticleEffekseer eff = EffekUtilA.get().laser5;
            eff.transform.setTranslation(tmpV.x, 5, tmpV.z);
            FixedMath.setYaw(eff.transform, yaw);
            eff.play();
        }
    }

    public void lookRight() {
            // Mirror of lookLeft with -14 degrees. Of the three sweep shots, only this one plays
            // the laser sound, so the sweep makes one sound.
            LaserNoneA bullet = createLaserNone(position.x, 5, position.z, yaw);

            FixedMath.changeDir(bullet, yaw, -14);

            bullet.dir.set(FixedMath.tmpDir);
            stageGame.bullets.add(bullet);
            if (effected && drawing) {
            transform.getTranslation(tmpV);
            tmpDir.set(bullet.dir);
            tmpDir.scl(2);
            tmpV.add(tmpDir);
            VGame.game.playSound("audio/mech/laser.mp3",position);
            ParticleEffekseer eff = EffekUtilA.get().laser5;
            eff.transform.setTranslation(tmpV.x, 5, tmpV.z);
            FixedMath.setYaw(eff.transform, norDegrees(yaw-14));
            eff.play();
        }
    }

    /**
     * Spawns missiles in two columns at yaw-30 and yaw+30, with row i placed i table steps further
     * out. count is clamped to 2: count 5 gives i = 1 and 2, which is four missiles, and count 0
     * or less spawns none. Every missile flies along characterDir, whatever its offset.
     */
    public void createMissile(int count) {
        if (count > 2) count = 2;
        for (int i = 1; i <= count; i++) {
            int tmpAngle = FixedMath.norDegrees(yaw - 30);
            // The offset is computed in FixedMath's integer space: the position goes through
            // toInt, the COS or SIN table entry times i is added, and the sum goes back through
            // toFloat. tmpAngle is normalized first so it can index the tables.
            float tmpX = FixedMath.toFloat(FixedMath.toInt(position.x) + FixedMath.COS[tmpAngle] * i);
            float tmpZ = FixedMath.toFloat(FixedMath.toInt(position.z) + FixedMath.SIN[tmpAngle] * i);
            ExocetA bullet = createMissileX(tmpX, 3, tmpZ, yaw);
            bullet.dir.set(characterDir);
            stageGame.bullets.add(bullet);

            tmpAngle = FixedMath.norDegrees(yaw + 30);
            tmpX = FixedMath.toFloat(FixedMath.toInt(position.x) + FixedMath.COS[tmpAngle] * i);
            tmpZ = FixedMath.toFloat(FixedMath.toInt(position.z) + FixedMath.SIN[tmpAngle] * i);
            bullet = createMissileX(tmpX, 3, tmpZ, yaw);
            bullet.dir.set(characterDir);
            stageGame.bullets.add(bullet);
        }
    }

    public void shootTwo() {
        // Fires eight missiles from the model's translation with deg 0 to 105 in steps of 15,
        // which createMissileOne turns into yaws 30 to 135. Their dir vectors step around eight
        // directions of the XZ plane, starting at +Z.
        transform.getTranslation(tmpV);
        ExocetA bullet = createMissileOne(tmpV.x, 3, tmpV.z, 0);
        bullet.dir.set(0, 0, 1);
        stageGame.bullets.add(bullet);
        // Keeps the first missile so the smoke effect can be placed on it after bullet is
        // reassigned.
        ExocetA first = bullet;

        bullet = createMissileOne(tmpV.x, 3, tmpV.z, 15);
        bullet.dir.set(0.5f, 0, 0.5f);
        stageGame.bullets.add(bullet);

        bullet = createMissileOne(tmpV.x, 3, tmpV.z, 30);
        bullet.dir.set(1, 0, 0);
        stageGame.bullets.add(bullet);

        bullet = createMissileOne(tmpV.x, 3, tmpV.z, 45);
        bullet.dir.set(0.5f, 0, -0.5f);
        stageGame.bullets.add(bullet);

        bullet = createMissileOne(tmpV.x, 3, tmpV.z, 60);
        bullet.dir.set(0, 0, -1);
        stageGame.bullets.add(bullet);

        bullet = createMissileOne(tmpV.x, 3, tmpV.z, 75);
        bullet.dir.set(-0.5f, 0, -0.5f);
        stageGame.bullets.add(bullet);

        bullet = createMissileOne(tmpV.x, 3, tmpV.z, 90);
        bullet.dir.set(-1, 0, 0);
        stageGame.bullets.add(bullet);

        bullet = createMissileOne(tmpV.x, 3, tmpV.z, 105);
        bullet.dir.set(-0.5f, 0, 0.5f);
        stageGame.bullets.add(bullet);

        // Effects and sound run only when drawn, after every missile already exists.
        if (effected && drawing) {
            ParticleEffekseer eff = EffekUtilA.get().smoke;
            eff.transform.setTranslation(first.position);
            eff.play();
            VGame.game.playSound("audio/mech/laser.mp3",position);
        }
    }

    public void shootThree() {
        // The same eight-direction ring as shootTwo, but with lasers; the burst effect sits at
        // position rather than on a bullet.
        transform.getTranslation(tmpV);
        LaserNoneA bullet = createLaserNone(tmpV.x, 3, tmpV.z, 0);
        bullet.dir.set(0, 0, 1);
        stageGame.bullets.add(bullet);

        bullet = createLaserNone(tmpV.x, 3, tmpV.z, 15);
        bullet.dir.set(0.5f, 0, 0.5f);
        stageGame.bullets.add(bullet);

        bullet = createLaserNone(tmpV.x, 3, tmpV.z, 30);
        bullet.dir.set(1, 0, 0);
        stageGame.bullets.add(bullet);

        bullet = createLaserNone(tmpV.x, 3, tmpV.z, 45);
        bullet.dir.set(0.5f, 0, -0.5f);
        stageGame.bullets.add(bullet);

        bullet = createLaserNone(tmpV.x, 3, tmpV.z, 60);
        bullet.dir.set(0, 0, -1);
        stageGame.bullets.add(bullet);

        bullet = createLaserNone(tmpV.x, 3, tmpV.z, 75);
        bullet.dir.set(-0.5f, 0, -0.5f);
        stageGame.bullets.add(bullet);

        bullet = createLaserNone(tmpV.x, 3, tmpV.z, 90);
        bullet.dir.set(-1, 0, 0);
        stageGame.bullets.add(bullet);

        bullet = createLaserNone(tmpV.x, 3, tmpV.z, 105);
        bullet.dir.set(-0.5f, 0, 0.5f);
        stageGame.bullets.add(bullet);

        if (effected && drawing) {
            ParticleEffekseer eff = EffekUtilA.get().laserAll;
            eff.transform.setTranslation(position.x, 3, position.z);
            eff.play();
            VGame.game.playSound("audio/mech/laser.mp3",position);
        }
    }

    private ExocetA createMissileOne(float x, float y, float z, int deg) {
        // Missile damage is the unit's atk plus 30, with force 200 and aliveTime 16. The yaw is
        // deg+30 normalized, so deg 90 gives 120.
        ExocetA bullet = ExocetA.obtain();
        bullet.owner = this;
        bullet.setPositionAndYaw(x, y, z, FixedMath.norDegrees(deg + 30));
        bullet.camp = camp;
        bullet.atk = atk + 30;
        bullet.aliveTime = 16;
        bullet.speed = 128;
        bullet.force = 200;
        return bullet;
    }

    private LaserNoneA createLaserNone(float x, float y, float z, int deg) {
        // Laser damage is a flat 8 that does not depend on atk, and each laser carries a BURNING
        // buff of value 30.
        LaserNoneA bullet = LaserNoneA.obtain();
        bullet.owner = this;
        bullet.setPosition(x, y, z);
        bullet.camp = camp;
        bullet.atk = 8;
        bullet.aliveTime = 10;
        bullet.speed = 250;
        bullet.power = 8;
        bullet.buffType = BuffTypeT.BURNING;
        bullet.buffValue = 30;
        return bullet;
    }

    private ExocetA createMissileX(float x, float y, float z, int deg) {
        // Like createMissileOne but with less force and a longer life: atk plus 20, aliveTime 20,
        // force 70.
        ExocetA bullet = ExocetA.obtain();
        bullet.owner = this;
        bullet.setPositionAndYaw(x, y, z, FixedMath.norDegrees(deg + 30));
        bullet.camp = camp;
        bullet.atk = atk + 20;
        bullet.aliveTime = 20;
        bullet.speed = 128;
        bullet.force = 70;

        return bullet;
    }

    @Override
    public void onDead() {
        // super.onDead runs first; then, when drawn, the explosion sound and two particle effects
        // play at the death position.
        super.onDead();
        if (effected && drawing) {
            VGame.game.playSound("audio/explode/tankdistroy.mp3",position);
            ParticleEffekseer eff = EffekUtilA.get().lightningStrike;
            eff.transform.setTranslation(position);
            eff.play();

            eff = EffekUtilA.get().smokeup;
            eff.transform.setTranslation(position);
            eff.play();
        }
    }

}
