/*
 * A flying unit that skips path search. findLoad just stores a target cell, and each scan fly
 * steers the unit's yaw toward that cell until it arrives. scanx runs on every fifth step. In
 * order, it attacks a target within attackRound, keeps flying to a stored cell, adopts a target
 * seen in the outer scan ring, and, only after step 101, falls back to autoFindEachOther. Its
 * single skill fires an AirBallA with a fixed attack of 8. Death shows a blood effect when drawn,
 * and the unit is hidden in every case.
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
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;
import com.zalvovan.viewt.utils.AoiCheckT;

public class Bird extends GameBlockT {
    /**
     * Ensures the looping fly animation is started only once. Nothing in this class sets it back
     * to false.
     */
    private boolean fly;
    /**
     * -1 means no target cell. canFlying needs both coordinates above -1.
     */
    private int targetI = -1;
    private int targetJ = -1;

    public Bird(Model model, float x, float y, float z) {
        super(model, x, y, z,true);
        init();
    }

    public void init() {
        type = 1;
        ranged = true;
        speed = 64;
        maxhp = 5;
        hp = 5;
        reviveMax = 0;
        attackRound = 1;
        scanRound = 2;
        initSkill();
    }
    private void initSkill(){
        SkillZ skill = SkillZ.obtain();
        skill.id = -100;
        skill.level = 1;
        skill.cd = 12;
        skill.beforeCd = 1;
        skills.add(skill);
    }
    @Override
    public void render(ModelBatch modelBatch, Environment environment, float delta) {
        super.render(modelBatch,environment,delta);
        if(this.alive) {
            if (!fly) {
                animationController.animate("bird|fly", -1, 2, null, 0.2f);
                fly = true;
            }

        }
    }
    @Override
    public boolean findLoad(int gi, int gj) {
        this.targetI = gi;
        this.targetJ = gj;
        return true;
    }

    @Override
    public void scanx(int step) {
        if(buffs[BuffTypeT.DIZZY]>0) return;
        // Scans only on steps 0, 5, 10 and so on, which keeps the cost of findAround down.
        if(step%5!=0) return;
        GameBlockT target = AoiCheckT.findAround(this,i,this.j,1,attackRound,true);
        if(target!=null){
            // Yaw comes from integer position differences. For a target at x 12, z 5 and self at x
            // 10, z 5, it aims along (2,0).
            justSetYaw( FixedMath.toInt(target.getX())-FixedMath.toInt(this.getX()), FixedMath.toInt(target.getZ())-FixedMath.toInt(this.getZ()));
            backCount=8;
            angle = 0;
            int skillId = canUseSkill(step);
            // key holds the ready skill id cast to a byte. It is cleared to NONE when no target is
            // in range.
            if(skillId!=KeysT.NONE) key = (byte)skillId;
            return;
        }
        else{
            key = KeysT.NONE;
        }
        // A stored cell takes priority over searching for new targets in the outer ring.
        if(canFlying()) {
            key = KeysT.NONE;
            this.fly();
            return;
        }
        // With scanRound 2 and attackRound 1, the outer search covers only ring 2.
        if(this.scanRound>this.attackRound){
            target = AoiCheckT.findAround(this,i,this.j,this.attackRound+1,scanRound,true);
            if(target!=null){
                this.flyTo(target);
                return;
            }
        }
        // No automatic mutual seeking happens before step 102.
        if(step <=101 )return;
        autoFindEachOther(step);
    }
    public boolean canFlying(){
        return this.targetI>-1&&this.targetJ>-1;
    }
    public void fly() {
        // Works in cells. With the target at (5,3) and self at (2,3), cx is 3 and cz is 0, so the
        // unit turns toward +x. Reaching the cell calls stop.
        int cx = targetI-this.i;
        int cz = targetJ-this.j;
        if(cx==0&&cz==0){
            this.stop();
        }
        else {
            justSetYaw( cx, cz);
            angle = 0;
        }
    }
    public void flyTo(GameBlockT target){
        this.targetI = target.i;
        this.targetJ = target.j;
    }
    /**
     * Clearing both coordinates makes canFlying false before idle runs.
     */
    public  void stop(){
        this.targetI = -1;
        this.targetJ = -1;
        this.idle();
    }

    /**
     * No charge behaviour or animation. The shot happens only when the phase ends.
     */
    @Override
    public void skillBeforeCding(SkillZ skill,int stepId) {

    }
    @Override
    public void skillBeforeStart(SkillZ skill,int stepId) {}
    @Override
    public void skillBeforeEnd(int stepId,SkillZ skill) {
        this.shoot();
    }
    public void shoot() {
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;
        // Fired 2 units above the unit along characterDir. Attack is fixed at 8 and does not scale
        // with atk.
        bullet.setPosition(position.x,position.y+2,position.z);
        bullet.camp = camp;
        bullet.atk = 8;
        bullet.aliveTime = 8;
        bullet.speed = 100;
        bullet.dir.set(characterDir);
        this.stageGame.bullets.add(bullet);
    }
    @Override
    public void onDead() {
        if(this.effected&&this.drawing) {
            ParticleEffekseer blood = EffekUtilA.get().blood;
            blood.transform.setTranslation(position.x,8,position.z);
            blood.play();
        }
        // Hidden whether or not the unit is drawn, unlike units that play a death animation.
        this.visible = false;
    }
}
