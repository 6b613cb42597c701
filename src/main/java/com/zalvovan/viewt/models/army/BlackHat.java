/*
 * A unit with seven skills, ids -100 to -106, driven by three hooks. skillBeforeStart grants the
 * GOD buff for -101 to -104 and plays that skill's animation and sound. skillBeforeCding fires
 * timed actions at fixed offsets from skill.beforeCdStartFrameId. skillBeforeEnd fires the
 * finishers for -101 and -104. The lift skill -103 calls LiftHelper.lift and raises a pillar on
 * the unit's own cell, and while a material is carried (liftMid non-zero) the walk animation
 * changes. Skills -105 and -106 have no handlers in these hooks.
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
import com.zalvovan.viewt.models.bullet.PushFire;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;

import var3d.net.center.VGame;

public class BlackHat extends GameBlockT {
    public BlackHat(Model model, float x, float y, float z) {
        super(model, x, y, z,true);
        init();
    }

    /**
     * Hides every carried part at creation, so the model does not start out showing held
     * materials.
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
     * Cooldowns range from 14 for the basic shot to 1000 for -106. Skill -103 is flagged isLift.
     * Skills -103, -105 and -106 are flagged isShoot false. Only -100, -105 and -106 set a level.
     */
    private void initSkill(){
        SkillZ skill = SkillZ.obtain();
        skill.id = -100;
        skill.level = 1;
        skill.cd = 14;
        skill.beforeCd = 12;
        skills.add(skill);

        SkillZ skill1 = SkillZ.obtain();
        skill1.id = -101;
        skill1.cd = 200;
        skill1.beforeCd = 10;
        skills.add(skill1);

        SkillZ skill2 = SkillZ.obtain();
        skill2.id = -102;
        skill2.cd = 400;
        skill2.beforeCd = 20;
        skills.add(skill2);

        SkillZ skill3 = SkillZ.obtain();
        skill3.id = -103;
        skill3.isLift = true;
        skill3.isShoot = false;
        skill3.cd = 400;
        skill3.beforeCd = 20;
        skills.add(skill3);

        SkillZ skill4 = SkillZ.obtain();
        skill4.id = -104;
        skill4.cd = 800;
        skill4.beforeCd = 28;
        skills.add(skill4);

        SkillZ skill5 = SkillZ.obtain();
        skill5.id = -105;
        skill5.isShoot = false;
        skill5.level = 1;
        skill5.cd = 100;
        skill5.beforeCd = 1;
        skills.add(skill5);

        SkillZ skill6 = SkillZ.obtain();
        skill6.id = -106;
        skill6.isShoot = false;
        skill6.level = 1;
        skill6.cd = 1000;
        skill6.beforeCd = 1;
        skills.add(skill6);
    }
    @Override
    public void render(ModelBatch modelBatch, Environment environment, float delta) {
        super.render(modelBatch,environment,delta);
        if(this.alive) {
            // Dizziness, buffs[1], overrides every walking animation. Status dizzy keeps it from
            // restarting each frame.
            if(buffs[BuffTypeT.DIZZY]>0){
                if(status!=dizzy) {
                    animationController.animate("blackhat|dizzy", -1, 1, null, 0.2f);
                    status = dizzy;
                }
            }
            else if (angle>=0&&angle<=120&&status!=walk&&status!=attack&&!animationController.inAction){
                // Picks the walk animation in priority order: carrying, then slowed (hurt), then
                // sped up (run), then a plain walk. The plain walk plays at 1.5 speed, reversed
                // while backCount is positive.
                if(this.liftMid!=0) animationController.animate("blackhat|walkh", -1, 1, null, 0.2f);
                else if(buffs[BuffTypeT.SPEED_SLOW]>0) animationController.animate("blackhat|hurt", -1, 1, null, 0.2f);
                else if(buffs[BuffTypeT.SPEED_UP]>0) animationController.animate("blackhat|run", -1, 1, null, 0.2f);
                else animationController.animate("blackhat|walk", -1, backCount>0?-1.5f:1.5f, null, 0.2f);
                status = walk;
            }

        }
    }
    @Override
    public void onIdle() {
        if(this.effected&&this.drawing)  animationController.animate("blackhat|idle", 1, 1, null,0.2f);
        status = idle;
    }

    @Override
    public void skillBeforeStart(SkillZ skill,int stepId) {
        // The GOD buff is added before the drawing check, so it applies even when nothing is
        // rendered.
        if(skill.id>=-104&&skill.id<=-101) addBuff(stepId, BuffTypeT.GOD);
        if(this.effected&&this.drawing) {
            if(skill.id==-100) {
                this.animationController.animate("blackhat|attack", 1, 1, null, 0.2f);
                VGame.game.playSound("audio/fire/ak47.mp3",position,selected);
            }
            else if(skill.id==-101){
                this.animationController.animate("blackhat|headatk", 1, 1, null, 0.2f);
                VGame.game.playSound("audio/wulin/boxing.mp3",position,selected);
            }
            else if(skill.id==-102){
                this.animationController.animate("blackhat|punch", 1, 1.2f, null, 0.2f);
            }
            else if(skill.id==-103){
                this.animationController.animate("blackhat|lift", 1, 1, null, 0.2f);
                VGame.game.playSound("audio/wulin/swoosh.mp3",position,selected);
            }
            else if(skill.id==-104){
                this.animationController.animate("blackhat|power", 1, 1, null, 0.2f);
                VGame.game.playSound("audio/wulin/wind.mp3",position,selected);
            }
        }
    }

    @Override
    public void skillBeforeCding(SkillZ skill,int stepId) {
        // The schedule depends on the unit's cd field, not on skill.cd. cd 2 gives four shots, cd
        // 1 gives three, and any other value gives two, with the first shot always at level 2.
        // With beforeCdStartFrameId 100 and cd 1, shots fire at steps 104 (level 2), 108 and 111.
        if(skill.id==-100) {
            if(cd==2){
                if(stepId==skill.beforeCdStartFrameId+3) this.shoot(2);
                else if(stepId==skill.beforeCdStartFrameId+6) this.shoot(1);
                else if(stepId==skill.beforeCdStartFrameId+9) this.shoot(1);
                else if(stepId==skill.beforeCdStartFrameId+11) this.shoot(1);
            }else if(cd==1){
                if(stepId==skill.beforeCdStartFrameId+4) this.shoot(2);
                else if(stepId==skill.beforeCdStartFrameId+8) this.shoot(1);
                else if(stepId==skill.beforeCdStartFrameId+11) this.shoot(1);
            }else{
                if(stepId==skill.beforeCdStartFrameId+5) this.shoot(2);
                else if(stepId==skill.beforeCdStartFrameId+10) this.shoot(1);
            }
        }
        else if(skill.id==-102){
            // Two punches at offsets 2 and 7, then the heavier area-of-effect punchEnd at offset
            // 12, all within the skill's beforeCd of 20.
            if(stepId==skill.beforeCdStartFrameId+2){
                this.punching();
            }else if(stepId==skill.beforeCdStartFrameId+7){
                this.punching();
            }else if(stepId==skill.beforeCdStartFrameId+12){
                this.punchEnd();
            }
        }else if(skill.id==-103){
            // At offset 16 of the 20-step phase, the lift and the pillar happen on the same step.
            if(stepId==skill.beforeCdStartFrameId+16){
                LiftHelper.lift(this);
                this.createPillar();
            }
        }else if(skill.id==-104){
            // Fires on every step divisible by 5 once past offset 10. With the start at 100, that
            // is steps 115, 120, 125 and so on, for as long as this hook is called.
            if(stepId>skill.beforeCdStartFrameId+10&&stepId%5==0){
                this.shootFour(stepId);
            }
        }

    }
    @Override
    public void onLiftSuccess(int mid) {
        LiftHelper.onLiftSuccess(this,mid);
    }

    @Override
    public void skillBeforeEnd(int frameId,SkillZ skill) {
        // Both finishers fire only when the before-phase completes.
        if(skill.id==-101)this.headatk(frameId);
        else if(skill.id==-104)this.shootFourEnd();
    }

    @Override
    public void onAttackEffect() {
        // Plays without checking effected or drawing, unlike the other animations here.
        animationController.animate("blackhat|hit", 1, 1, null, 0.2f);
        VGame.game.playSound("audio/wulin/manhurt.wav",position,selected);
    }
    private void createPillar() {
        AreaT area = AoiCheckT.getArea(this.i,this.j);
        // No pillar is built if the area at the unit's cell reports full.
        if(area.isFull()){
            return;
        }
        // The block is created on the unit's own cell and camp, placed at its current x and z.
        this.stageGame.creatBlock0(this.i,this.j,camp,-17,area,position.x,position.z);
        if(this.effected&&this.drawing) VGame.game.playSound("audio/6.ogg",position,selected);
    }
    public void shoot(int level) {
        AmmoUziA bullet = AmmoUziA.obtain();
        bullet.owner = this;
        bullet.setPositionAndYaw(position.x,2.2f,position.z,yaw);
        bullet.camp = camp;
        // Damage grows with level: level 2 adds 24 to atk and level 1 adds 12.
        bullet.atk = atk+level*12;
        bullet.aliveTime = 20;
        bullet.force = 100;
        bullet.speed = 200;
        bullet.power=power;
        bullet.dir.set(characterDir);
        this.stageGame.bullets.add(bullet);
        if(this.effected&&this.drawing) {
            ParticleEffekseer hit_effx = EffekUtilA.get().hit_effx;
            // The muzzle effect sits 2 units ahead along characterDir and 4 units up.
            tmpV.set(position).add(characterDir.x*2,4,characterDir.z*2);
            hit_effx.transform.setTranslation(tmpV);
            hit_effx.play();
        }
    }
    public void headatk(int frameId) {
        // The unit dashes forward 150 before firing, so the bullet starts from the new position.
        // The bullet is area-of-effect, gets +2 power and stuns with DIZZY.
        this.move(characterDir ,150);
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x,position.y+2,position.z);
        bullet.camp = camp;
        bullet.atk = atk+10;
        bullet.aliveTime = 16;
        bullet.aoe = true;
        bullet.power = power+2;
        bullet.buffType = BuffTypeT.DIZZY;
        bullet.dir.set(characterDir);
        this.stageGame.bullets.add(bullet);
    }
    public void punching() {
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x,position.y+2,position.z);
        bullet.camp = camp;
        bullet.atk = atk+25;
        bullet.power = power;
        // Carries the unit's hitmax, unlike punchEnd, which is area-of-effect with force 200.
        bullet.hitmax = hitmax;
        bullet.speed = 128;
        bullet.aliveTime = 16;
        bullet.dir.set(characterDir);
        this.stageGame.bullets.add(bullet);
    }
    public void punchEnd() {
        AirBallA bullet = AirBallA.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x,position.y+2,position.z);
        bullet.camp = camp;
        bullet.atk = atk+30;
        bullet.power = power;
        bullet.aoe = true;
        bullet.speed = 128;
        bullet.force = 200;
        bullet.aliveTime = 16;
        bullet.dir.set(characterDir);
        this.stageGame.bullets.add(bullet);
    }
    public void shootFour(int frame) {
        PushFire bullet = PushFire.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x,position.y+2,position.z);
        bullet.camp = camp;
        // The repeated flames get force 200, power+4 and the unit's hitmax. The finisher below
        // keeps the same attack but uses force 20, base power and area of effect.
        bullet.atk = atk+30;
        bullet.aliveTime = 26;
        bullet.force = 200;
        bullet.power = power+4;
        bullet.hitmax = this.hitmax;
        bullet.dir.set(characterDir);
        bullet.buffType = BuffTypeT.BURNING;
        this.stageGame.bullets.add(bullet);
        if(this.effected&&this.drawing) {
            ParticleEffekseer magicFire2 = EffekUtilA.get().magicFire2;
            this.transform.getTranslation(tmpV);
            tmpV.add(characterDir.x*3,0,characterDir.z*3);
            magicFire2.transform.setTranslation(tmpV.x,position.y+2,tmpV.z);
            // The effect's yaw is offset 30 degrees from the unit's yaw and normalized by
            // norDegrees.
            FixedMath.setYaw(magicFire2.transform,norDegrees(yaw-30));
            magicFire2.play();
        }
    }
    public void shootFourEnd() {
        PushFire bullet = PushFire.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x,position.y+2,position.z);
        bullet.camp = camp;
        bullet.atk = atk+30;
        bullet.aliveTime = 26;
        bullet.force = 20;
        bullet.power = power;
        bullet.aoe = true;
        bullet.dir.set(characterDir);
        bullet.buffType = BuffTypeT.BURNING;
        this.stageGame.bullets.add(bullet);
        if(this.effected&&this.drawing) {
            ParticleEffekseer magicFire2 = EffekUtilA.get().magicFire2;
            this.transform.getTranslation(tmpV);
            tmpV.add(characterDir.x*3,0,characterDir.z*3);
            magicFire2.transform.setTranslation(tmpV.x,position.y+2,tmpV.z);
            FixedMath.setYaw(magicFire2.transform,norDegrees(yaw-30));
            magicFire2.play();
        }
    }

    @Override
    public void onDead() {
        if(this.effected&&this.drawing) {
            // Uses setAnimation instead of animate, so the death clip starts without the 0.2 blend
            // used elsewhere. Undrawn units just become invisible.
            animationController.setAnimation("blackhat|die", 1,1, null);
            VGame.game.playSound("audio/wulin/mandie.mp3",position,selected);
        }else{
            this.visible = false;
        }
    }
}
