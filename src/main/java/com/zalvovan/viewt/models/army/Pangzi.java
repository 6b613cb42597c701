/*
 * Configures a unit on GameBlockT with 140 hp, mass 60 and two skills whose bullets spawn in
 * skillBeforeEnd, once the windup ends. Skill -100 throws one AirBallA along characterDir. Skill
 * -101 throws a weaker, shorter-lived one and also runs AoeUtilT.aoeDo around the unit.
 * skillBeforeStart only plays the windup clips, gated like the other visuals by effected and
 * drawing.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;
import com.zalvovan.viewt.utils.AoeUtilT;

import var3d.net.center.VGame;

public class Pangzi extends GameBlockT {

    public Pangzi(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
       init();
    }

    protected void init() {//上面先赋值的值，所以init一定要放后面
        hp = maxhp = 140;
        scanRound = 2;
        attackRound = 1;
        mass = 60;
        initSkill();
    }
    private void initSkill() {
        // Skill -100: cooldown 30, beforeCd 8. Skill -101 below: cooldown 200, beforeCd 18.
        SkillZ skill = SkillZ.obtain();
        skill.id = -100;
        skill.level = 1;
        skill.cd = 30;
        skill.beforeCd = 8;
        skills.add(skill);

        //二技能
        SkillZ skillZ = SkillZ.obtain();
        skillZ.id = -101;
        skillZ.level = 1;
        skillZ.cd = 200;
        skillZ.beforeCd = 18;
        skills.add(skillZ);
    }

    @Override
    public void render(ModelBatch modelBatch, Environment lights, float deltaTime) {
        super.render(modelBatch, lights, deltaTime);

        // The walk clip loops at normal speed; setting status to walk stops it from being
        // restarted every frame.
        if (alive && angle >= 0 && angle <= 120 && status != walk && status != attack) {
            //播放走路 前后移动
            animationController.animate("pangzi|walk", -1, 1.0f, null, 0.2f);
            status=walk;
        }
    }
    @Override
    public void onAttackEffect() {
        // Not gated by effected and drawing, unlike onIdle.
        animationController.animate("pangzi|hit", 1,1f,null,0.2f);
    }

    @Override
    public void onIdle() {
        // Only the animation is gated; status becomes idle even when the unit is not drawn.
        if (effected && drawing)
        animationController.animate("pangzi|idle", 1,1f,null,0.2f);
        status = idle;
    }

    @Override
    public void skillBeforeStart(SkillZ skill, int frame) {
        if (effected && drawing) {
            if (skill.id == -100) {
                animationController.animate("pangzi|attack", 1, 1f, null, 0.2f);
            } else if (skill.id == -101) {
                animationController.animate("pangzi|power", 1, 1f, null, 0.2f);
            }
        }
    }

    @Override
    public void skillBeforeEnd(int frame, SkillZ skill) {
        // Passes the current frame to shootOne, which forwards it to AoeUtilT.aoeDo.
        if(skill.id == -100){
            shoot();
        }else if(skill.id == -101){
            shootOne(frame);
        }
    }

    public void shoot() {
        // Damage is atk plus 20 and force 20, launched at height 2.
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;

        bullet.setPosition(position.x, 2, position.z);
        bullet.camp = camp;
        bullet.atk = atk + 20;
        bullet.aliveTime = 12;//bullet存在周期
        bullet.force = 20;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);
    }

    public void shootOne(int frame) {
        // Compared with shoot, this ball starts lower (height 1), deals atk plus 5 instead of plus
        // 20, lives half as long (6 against 12) and pushes harder (force 100).
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;

        bullet.setPosition(position.x, 1, position.z);
        bullet.camp = camp;
        bullet.atk = atk + 5;
        bullet.aliveTime = 6;//bullet存在周期
        bullet.force = 100;
        bullet.dir.set(characterDir);
        stageGame.bullets.add(bullet);

        // Runs outside the drawing check, so the area effect applies even when the unit is not
        // drawn.
        AoeUtilT.aoeDo(frame,this,2,20);

        if (effected && drawing) {
            VGame.game.playSound("audio/guai/fire.mp3",position);

            ParticleEffekseer eff = EffekUtilA.get().around;
            eff.transform.setTranslation(position);
            eff.play();
        }
    }



    @Override
    public void onDead() {
            // Uses setAnimation instead of animate, so the die clip starts without the 0.2 blend;
            // when the unit is not drawn it is simply hidden.
            if (effected && drawing) {
            animationController.setAnimation("pangzi|die", 1, 0.8f, null);
            VGame.game.playSound("audio/guai/death.wav", position);
        } else {
            visible = false;
        }
    }

}
