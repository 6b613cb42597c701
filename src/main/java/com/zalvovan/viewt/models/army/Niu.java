/*
 * Configures a unit on GameBlockT with 500 hp, mass 240 and two skills, and answers the base
 * class's skill callbacks with AxeNone and PushNoneA bullets added to stageGame.bullets. Skill
 * -100 emits a slowing AxeNone two frames into its windup. Skill -101 raises mass to 1000 from
 * windup start, drops a dizzying area hit 500 ahead at frame +24, and then lunges 550 and restores
 * mass 240. Animations, sounds and particles are gated by effected and drawing, while mass changes
 * and bullet spawning are not.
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
import com.zalvovan.viewt.models.bullet.AxeNone;
import com.zalvovan.viewt.models.bullet.PushNoneA;

import var3d.net.center.VGame;

public class Niu extends GameBlockT {

    public Niu(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    protected void init() {//上面先赋值的值，所以init一定要放后面
        shadowRadius = 2;
        hp = maxhp = 500;
        scanRound = 4;
        attackRound=2;
        speed=20;
        mass=240;

        initSkill();
    }
    private void initSkill() {
        // Skill -100: cooldown 90, beforeCd 20, with the shot fired at windup frame +2.
        SkillZ skill = SkillZ.obtain();
        skill.id = -100;
        skill.level = 1;
        skill.cd = 90;
        skill.beforeCd = 20;
        skills.add(skill);

        //二技能
        SkillZ skillZ = SkillZ.obtain();
        // Skill -101: cooldown 200, beforeCd 34; the area hit lands at +24 and the lunge comes
        // when the windup ends.
        skillZ.id = -101;
        skillZ.level = 1;
        skillZ.cd = 200;
        skillZ.beforeCd = 34;
        skills.add(skillZ);
    }

    @Override
    public void render(ModelBatch modelBatch, Environment lights, float deltaTime) {
        super.render(modelBatch, lights, deltaTime);

        // The walk clip loops (-1) at 0.4 speed; setting status to walk keeps this block from
        // restarting it every frame.
        if (alive && angle >= 0 && angle <= 120 && status != walk && status != attack) {
            //播放走路 前后移动
            animationController.animate("niu|walk", -1, 0.4f, null, 0.2f);
            status = walk;
        }
    }
    @Override
    public void onIdle() {
        // Without braces only the animation is gated, so status is set to idle either way.
        if (effected && drawing)
            animationController.animate("niu|idle", 1,1f,null,0.2f);
        status = idle;
    }

    @Override
    public void onAttackEffect() {
        // Unlike the other animations in this class, the hit clip is not gated by effected and
        // drawing.
        animationController.animate("niu|hit", 1,1f,null,0.2f);
    }

    @Override
    public void skillBeforeStart(SkillZ skill, int frame) {
        // The mass change sits outside the drawing check so the heavier body applies whether or
        // not the unit is drawn; skillBeforeEnd sets it back to 240.
        if(skill.id == -101)
            mass = 1000;

        if (effected && drawing) {
            if (skill.id == -100) {
                animationController.setAnimation("niu|attack");
                VGame.game.playSound("audio/orc/attack.mp3",position);
            } else if (skill.id == -101) {
                animationController.setAnimation("niu|aoe");
                VGame.game.playSound("audio/orc/attack.mp3",position);
            }
        }
    }

    @Override
    public void skillBeforeCding(SkillZ skill, int frame) {
        // Exact frame equality means each skill fires its shot on one frame of the windup only.
        if (skill.id == -100) {
            if (frame == skill.beforeCdStartFrameId + 2) {
                    shoot();
            }
        } else if (skill.id == -101) {
            if (frame == skill.beforeCdStartFrameId + 24) {
                    shootOne();
            }
        }
    }

    @Override
    public void skillBeforeEnd(int frame, SkillZ skill) {//用于技能终止，起手后后摇
        // Lunges 550 along characterDir, then restores the mass from init; this 240 has to match
        // init if that value changes.
        if (skill.id == -101) {
            move(characterDir, 550);
            mass = 240;
        }
    }

    public void shoot() {
        // A short-lived area blow at ground height y 0: flat atk 20, aliveTime 6, force 300 and a
        // SPEED_SLOW buff, travelling along characterDir.
        AxeNone bullet = AxeNone.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, 0, position.z);
        bullet.camp = camp;
        bullet.atk = 20;
        bullet.speed = 120;
        bullet.aliveTime = 6;
        bullet.aoe = true;
        bullet.force = 300;
        bullet.dir.set(characterDir);
        bullet.buffType = BuffTypeT.SPEED_SLOW;
        stageGame.bullets.add(bullet);
    }

    public void shootOne() {
        // The target point is the model translation plus characterDir scaled by 500 through
        // FixedMath, so the blow lands ahead of the unit rather than on it.
        transform.getTranslation(tmpV);
        tmpDir.set(characterDir);
        FixedMath.scl(tmpDir, 500);
        FixedMath.add(tmpV, tmpDir);

        AxeNone bullet = AxeNone.obtain();
        bullet.owner = this;
        bullet.setPosition(tmpV.x, 0, tmpV.z);
        bullet.camp = camp;
        bullet.atk = 20;
        // The bullet is an area hit with isMustAoe set and the shortest aliveTime in this class,
        // 1; it applies DIZZY with value 40 at the target point.
        bullet.aliveTime = 1;
        bullet.aoe = true;
        bullet.isMustAoe=true;
        bullet.force = 100;

        bullet.dir.set(characterDir);
        bullet.buffType=BuffTypeT.DIZZY;
        bullet.buffValue=40;
        stageGame.bullets.add(bullet);
        if (effected && drawing) {
            ParticleEffekseer eff = EffekUtilA.get().around;
            eff.transform.setTranslation(tmpV.x, 0, tmpV.z);
            eff.play();
        }
    }

    //左前方和右前方各发两个
    public void shootThree() {
        createSomePushNone(2);

        if (effected && drawing) {
            ParticleEffekseer eff = EffekUtilA.get().pushlittle;
            eff.transform.setTranslation(position);
            FixedMath.setYaw(eff.transform, yaw);
            eff.play();
        }
    }

    public void createSomePushNone(int count) {

        for (int i = 1; i<=count; i++){
            int tmpAngle = FixedMath.norDegrees(yaw - 30);
            float tmpX = FixedMath.toFloat(FixedMath.toInt(position.x) + FixedMath.COS[tmpAngle] * i);
            float tmpZ = FixedMath.toFloat(FixedMath.toInt(position.z) + FixedMath.SIN[tmpAngle] * i);
            PushNoneA bullet = createPushNone(tmpX,position.y,tmpZ);
            stageGame.bullets.add(bullet);

            tmpAngle = FixedMath.norDegrees(yaw + 30);
            tmpX = FixedMath.toFloat(FixedMath.toInt(position.x) + FixedMath.COS[tmpAngle] * i);
            tmpZ = FixedMath.toFloat(FixedMath.toInt(position.z) + FixedMath.SIN[tmpAngle] * i);
            bullet = createPushNone(tmpX, position.y,tmpZ);
            stageGame.bullets.add(bullet);
        }
    }

    private PushNoneA createPushNone(float x, float y , float z) {
        PushNoneA bullet = PushNoneA.obtain();
        bullet.owner = this;
        bullet.setPosition(x, y, z);
        bullet.camp = camp;
        bullet.atk = atk + 5;
        bullet.aliveTime = 20;
        bullet.speed = 200;
        bullet.power = 40;
        bullet.hitmax = 20;
        bullet.force = 100;
        bullet.dir.set(characterDir);
        return bullet;
    }

    @Override
    public void onDead() {
        // When drawn, the die clip plays once at 0.8 speed; otherwise visible is cleared right
        // away.
        if (effected && drawing) {
            animationController.animate("niu|die", 1, 0.8f, null, 0.2f);
            VGame.game.playSound("audio/orc/death.mp3",position);
        } else {
            visible = false;
        }
    }
}
