/*
 * A ranged unit with a single skill, id -100, which has cd 20 and beforeCd 12. When the skill's
 * before-phase ends, shoot fires an arrow that carries the SPEED_SLOW buff. render starts a
 * looping walk animation once the unit is facing within range and idle of other actions. shootOne
 * and shootTwo are stronger, shorter-lived arrow variants that nothing in this file calls. On
 * death the unit plays a death animation and sound when drawn, and is otherwise simply hidden.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.ArrowA;

import var3d.net.center.VGame;

public class ArcherA extends GameBlockT{
    public ArcherA(Model model, float x, float y, float z) {
        super(model, x, y, z,true);
        init();
    }

    /**
     * Attack range 3 is inside scan range 4, so the unit can see targets one step before it can
     * shoot them.
     */
    public void init() {
        attackRound = 3;
        scanRound = 4;
        mass = 5;
        ranged = true;
        initSkill();
    }

    private void initSkill(){
        SkillZ skill = SkillZ.obtain();
        skill.id = -100;
        skill.level = 1;
        skill.cd = 20;
        skill.beforeCd = 12;
        skills.add(skill);
    }
    @Override
    public void render(ModelBatch modelBatch, Environment environment, float delta) {
        super.render(modelBatch,environment,delta);
        if(this.alive) {
            // Walking starts only when no action is playing and status is neither walk nor attack, so the
            // loop is not restarted every frame. While backCount is positive it plays backwards at
            // speed -1.
            if (angle>=0&&angle<=120&&status!=walk&&status!=attack&&!animationController.inAction){
                this.animationController.animate("ac|walk", -1, backCount>0?-1:1, null,0.2f);
                status = walk;
            }

        }
    }
    @Override
    public void onIdle() {
        // The animation runs only when the unit is drawn, but status is updated either way so
        // logic state matches rendered state.
        if(this.effected&&this.drawing) {
            animationController.animate("ac|idle", 1, 1, null,0.2f);
        }
        status = idle;
    }
    @Override
    public void skillBeforeStart(SkillZ skill,int frameId) {
        if(this.effected&&this.drawing) {
            animationController.animate("ac|attack", 1, 1,null, 0.2f);
        }
    }
    @Override
    public void skillBeforeEnd(int frameId,SkillZ skill) {
        // Any other skill id reaching this hook fires nothing.
        if(skill.id==-100){
            shoot();
        }
    }

    public void shoot() {
        // The spawn point is the unit's translation offset by characterDir in x and z and lifted
        // by 1. For a unit at (10,0,20) facing (1,0,0), the arrow starts near (11,1,20).
        transform.getTranslation(tmpV);
        FixedMath.add(tmpV,characterDir.x,1,characterDir.z);
        ArrowA bullet = ArrowA.obtain();
        bullet.owner = this;
        bullet.setPositionAndYaw(tmpV.x,tmpV.y,tmpV.z,yaw);
        bullet.camp = camp;
        // This is the base arrow: +6 attack and a life of 64, far longer than the 12 used by the
        // variants below.
        bullet.atk = atk+6;
        bullet.aliveTime = 64;
        bullet.buffType = BuffTypeT.SPEED_SLOW;
        bullet.dir.set(characterDir);
        this.stageGame.bullets.add(bullet);
        if(this.effected&&this.drawing){
            VGame.game.playSound("audio/fire/1.ogg",position);
        }
    }
    /**
     * Same spawn as shoot, but with +10 attack and a life of only 12, so it has a much shorter
     * reach.
     */
    public void shootOne() {
        transform.getTranslation(tmpV);
        FixedMath.add(tmpV,characterDir.x,1,characterDir.z);
        ArrowA bullet = ArrowA.obtain();
        bullet.owner = this;
        bullet.setPositionAndYaw(tmpV.x,tmpV.y,tmpV.z,yaw);
        bullet.camp = camp;
        bullet.atk = atk+10;
        bullet.aliveTime = 12;
        bullet.buffType = BuffTypeT.SPEED_SLOW;
        bullet.dir.set(characterDir);
        this.stageGame.bullets.add(bullet);
        if(this.effected&&this.drawing){
            VGame.game.playSound("audio/fire/1.ogg",position);
        }
    }
    /**
     * Gives +20 attack with life 12. No buffType is assigned here, so the bullet keeps whatever
     * obtain() leaves in it.
     */
    public void shootTwo() {
        transform.getTranslation(tmpV);
        FixedMath.add(tmpV,characterDir.x,1,characterDir.z);
        ArrowA bullet = ArrowA.obtain();
        bullet.owner = this;
        bullet.setPositionAndYaw(tmpV.x,tmpV.y,tmpV.z,yaw);
        bullet.camp = camp;
        bullet.atk = atk+20;
        bullet.aliveTime = 12;
        bullet.dir.set(characterDir);
        this.stageGame.bullets.add(bullet);
        if(this.effected&&this.drawing){
            VGame.game.playSound("audio/fire/1.ogg",position);
        }
    }

    @Override
    public void onDead() {
        // Undrawn units skip the death animation and become invisible at once.
        if(this.effected&&this.drawing) {
            animationController.animate("ac|die", 1, 1,  null,0.2f);
            VGame.game.playSound("audio/death.mp3",position);
        }else{
            this.visible = false;
        }
    }
}
