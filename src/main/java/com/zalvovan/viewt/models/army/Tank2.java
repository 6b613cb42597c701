/*
 * A mechanised ranged unit with seven skills. skillBeforeEnd maps ids -100 to -104 to five
 * different pooled projectiles, and moving under SPEED_UP drops extra projectiles. Skills -101 to
 * -104 also give the unit the GOD buff as they start. Several shots spawn ahead of the unit: they
 * scale a copy of characterDir in the inherited tmpDir and add it to the translation in tmpV, so
 * each such shot overwrites both scratch vectors. render also times a repeating move sound with
 * dcount.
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
import com.zalvovan.viewt.models.bullet.AirBallNone;
import com.zalvovan.viewt.models.bullet.BomerA;
import com.zalvovan.viewt.models.bullet.Bullet;
import com.zalvovan.viewt.models.bullet.FireA;
import com.zalvovan.viewt.models.bullet.FireBallA;
import com.zalvovan.viewt.models.bullet.LaserA;

import var3d.net.center.VGame;

/**
 * 方舟
 */
public class Tank2 extends GameBlockT {
	/**
	 * Countdown for the move sound, driven by render's delta. It runs only while the unit is
	 * moving, so a pause keeps it at its current value.
	 */
	private float dcount=5;

	public Tank2(Model model, float x, float y, float z) {
		super(model, x, y, z,true);
		init();
	}

	protected void init(){
		shadowRadius =3.0f;
		scanRound=4;
		attackRound=4;
		ranged = true;
        maxhp=350;
        hp=350;
        speed=26;
        mass=200;
		isMech=true;
		initSkill();
	}

	private void initSkill(){
		SkillZ skillZ= SkillZ.obtain();
		skillZ.id=-100;
		skillZ.level=1;
		skillZ.cd=40;
		skillZ.beforeCd =1;
		skills.add(skillZ);

		skillZ= SkillZ.obtain();
		// Skills -101 to -104 set no level here. All seven skills use beforeCd 1, and -105 and
		// -106 are marked isShoot=false.
		skillZ.id=-101;
		skillZ.cd=220;
		skillZ.beforeCd =1;
		skills.add(skillZ);

		skillZ= SkillZ.obtain();
		skillZ.id=-102;
		skillZ.cd=360;
		skillZ.beforeCd =1;
		skills.add(skillZ);

		skillZ= SkillZ.obtain();
		skillZ.id=-103;
		skillZ.cd=800;
		skillZ.beforeCd =1;
		skills.add(skillZ);

		skillZ= SkillZ.obtain();
		skillZ.id=-104;
		skillZ.cd=1100;
		skillZ.beforeCd =1;
		skills.add(skillZ);

		skillZ= SkillZ.obtain();
		skillZ.id=-105;
		skillZ.isShoot=false;
		skillZ.level=1;
		skillZ.cd=100;
		skillZ.beforeCd =1;
		skills.add(skillZ);

		skillZ= SkillZ.obtain();
		skillZ.id=-106;
		skillZ.isShoot=false;
		skillZ.level=1;
		skillZ.cd=1000;
		skillZ.beforeCd =1;
		skills.add(skillZ);
	}


	@Override
	public void render(ModelBatch modelBatch, Environment environment, float delta) {
		super.render(modelBatch, environment, delta);
		if (!alive) return;
		if ((angle >= 0 && angle <= 120)) {
			// The inAction guard keeps a one-shot animation, such as the shoot, from being
			// replaced by the walk loop.
			if(status != walk && status != attack&&!animationController.inAction) {
				animationController.animate("tank2|walk", -1, 1, null, 0.2f);
				status = walk;
			}
			// Exact equality works because dcount only starts or resets at exactly 5, so the sound
			// plays on the first moving frame after each reset. For example, with a delta of 0.02
			// it repeats about every 250 frames.
			if(dcount==5){
				VGame.game.playSound("audio/tankmove.mp3",position);
			}
			dcount-=delta;
			if(dcount<0){
				dcount = 5;
			}
		}
	}
	@Override
	public void onIdle() {
        if(effected&&drawing) {
			animationController.animate("tank2|idle", 1, 1, null, 0.2f);
		}
		status=idle;
	}
	@Override
	public void onMoveForward(int frameId){
		// Fires on even frames only, so the trail spawns every other fixed frame while the buff
		// lasts.
		if(buffs[BuffTypeT.SPEED_UP]>0&&(frameId&1)==0){
			AirBallNone bullet = AirBallNone.obtain();
			bullet.owner=this;
			bullet.setPositionAndYaw(position.x,1,position.z,yaw);
			bullet.camp = camp;
			bullet.atk = atk+20;
			bullet.aliveTime=2;
			bullet.force=400;
			bullet.aoe=true;
			bullet.dir.set(characterDir);
			stageGame.bullets.add(bullet);
            // The booster effect is visual only, and the projectile above is spawned whether or
            // not the unit is drawn.
            if(effected&&drawing) {
                ParticleEffekseer missileBoost = EffekUtilA.get().missileBoost;
                missileBoost.transform.setTranslation(position);
                missileBoost.play();
            }
		}
	}

	@Override
	public void onSkillCdReduce(){
		// Index 0 is the first skill added, -100. Each call cuts its cd by 4, for example from 40
		// to 36, and no lower limit is applied here.
		SkillZ skillZ = skills.get(0);//主动技冷却
		skillZ.cd-=4;
	}

	@Override
	public void skillBeforeStart(SkillZ skillZ, int frameId) {
		// The buff is added whether or not the unit is drawn; only the animation is gated.
		if(skillZ.id>=-104&&skillZ.id<=-101){
			addBuff(frameId, BuffTypeT.GOD);
		}
        if(effected&&drawing) {
			if(skillZ.id>=-104&&skillZ.id<=-100) {
				animationController.animate("tank2|shoot", 1, 1, null, 0.2f);
			}
		}
	}

	@Override
	public void skillBeforeEnd(int frameId,SkillZ skillZ) {
		// Ids -100 to -104 map one-to-one to shoot through shootFour, and any other id spawns
		// nothing here.
		if(skillZ.id==-100){
			shoot();
		}else if(skillZ.id==-101){
			shootOne();
		}else if(skillZ.id==-102){
			shootTwo();
		}else if(skillZ.id==-103){
			shootThree();
		}else if(skillZ.id==-104){
			shootFour(frameId);
		}
	}

	public void shoot(){
		Bullet bullet = Bullet.obtain();
		bullet.owner=this;
		bullet.setPositionAndYaw(position.x,2.2f,position.z,yaw);
		bullet.camp = camp;
		bullet.atk = atk+25;
		bullet.aliveTime=8;
		bullet.force=200;
		// Power comes from the unit here, unlike shootThree and shootFour, which use fixed values.
		bullet.power=power;
		bullet.speed=200;
		bullet.aoe=true;
		bullet.dir.set(characterDir);
		stageGame.bullets.add(bullet);
        if(effected&&drawing) {
			VGame.game.playSound("audio/fire/5.ogg", bullet.position);
		}
	}

	public void shootOne(){
		// The spawn point is 340 units ahead along characterDir. tmpDir holds a copy, so
		// characterDir is not scaled.
		transform.getTranslation(tmpV);
		tmpDir.set(characterDir);
		FixedMath.scl(tmpDir,340);
		FixedMath.add(tmpV,tmpDir);
		LaserA bullet = LaserA.obtain();
		bullet.owner=this;
		bullet.setPosition(tmpV.x,2.2f,tmpV.z);
		bullet.camp = camp;
		bullet.atk = atk+35;
		bullet.aliveTime=10;
		bullet.speed=100;
		bullet.power=power+1;
		bullet.force=200;
		bullet.aoe=true;
		bullet.buffType=BuffTypeT.SPEED_SLOW;
		bullet.dir.set(characterDir);
		stageGame.bullets.add(bullet);
        if(effected&&drawing) {
            VGame.game.playSound("audio/mech/laser.mp3", bullet.position);
            // The laser effect is placed at the bullet's spawn point and turned to the unit's yaw.
            ParticleEffekseer laser=EffekUtilA.get().laser;
            laser.transform.setTranslation(bullet.position);
            FixedMath.setYaw(laser.transform,yaw);
            laser.play();
        }
	}

	public void shootTwo(){
		transform.getTranslation(tmpV);
		tmpDir.set(characterDir);
		FixedMath.scl(tmpDir,340);
		FixedMath.add(tmpV, tmpDir);
		FireA bullet = FireA.obtain();
		bullet.owner=this;
		bullet.setPositionAndYaw(tmpV.x,2.2f, tmpV.z,yaw);
		bullet.camp = camp;
		bullet.atk = atk+40;
		bullet.aliveTime=12;
		bullet.speed=100;
		bullet.force=200;
		bullet.power=power+1;
		bullet.aoe=true;
		bullet.buffType=BuffTypeT.BURNING;
		bullet.dir.set(characterDir);
		stageGame.bullets.add(bullet);
        if(effected&&drawing) {
            VGame.game.playSound("audio/fire/fire.mp3", bullet.position);
            ParticleEffekseer laserFire= EffekUtilA.get().laserFire;
            laserFire.transform.setTranslation(bullet.position);
            // The effect is turned 30 degrees from the unit's yaw, and norDegrees normalises the
            // result.
            FixedMath.setYaw(laserFire.transform,FixedMath.norDegrees(yaw-30));
            laserFire.play();
        }
	}
	/**
	 * 已增加buff
	 */
	public void shootThree(){
		BomerA bullet = BomerA.obtain();
		bullet.owner=this;
		bullet.setPositionAndYaw(position.x, 4,position.z,yaw);
		bullet.camp = camp;
		bullet.atk = atk+40;
		bullet.aliveTime=16;
		bullet.speed=160;
		bullet.aoe=true;
		// Power is fixed at 4 and does not depend on the unit's power.
		bullet.power=4;
		bullet.buffType=BuffTypeT.DIZZY;
		bullet.dir.set(characterDir);
		stageGame.bullets.add(bullet);
        if(effected&&drawing) {
			VGame.game.playSound("audio/tank/fly.mp3", bullet.position);
		}
	}

	public void shootFour(int frameId){
		transform.getTranslation(tmpV);
		tmpDir.set(characterDir);
		FixedMath.scl(tmpDir,400);
		// Only x and z are added, so the offset stays level, and the height is then fixed at 2.0.
		FixedMath.add(tmpV, tmpDir.x, 0, tmpDir.z);
		FireBallA bullet = FireBallA.obtain();
		bullet.owner=this;
		bullet.setPosition(tmpV.x,2.0f, tmpV.z);
		bullet.camp = camp;
		bullet.atk = atk+35;
		// Unlike the other shots, this projectile copies the unit's effected flag.
		bullet.effected=effected;
		bullet.aliveTime=25;
		bullet.speed=100;
		bullet.power=16;
		bullet.force=200;
		bullet.aoe=true;
		bullet.buffType=BuffTypeT.BURNING;
		bullet.dir.set(characterDir);
		stageGame.bullets.add(bullet);
        if(effected&&drawing) {
            VGame.game.playSound("audio/fire/fire.mp3", position, isMy);
        }
	}
	@Override
	public void onDead() {
        // Undrawn tanks skip the animation, sound and effects and are hidden at once.
        if(effected&&drawing) {
			animationController.animate("tank2|die", 1, 1, null, 0.2f);
			VGame.game.playSound("audio/explode/tankdistroy.mp3", position);

			ParticleEffekseer lightningStrikeT=EffekUtilA.get().lightningStrike;
			lightningStrikeT.transform.setTranslation(position);
			lightningStrikeT.play();

			ParticleEffekseer smokeupT=EffekUtilA.get().smokeup;
			smokeupT.transform.setTranslation(position);
			smokeupT.play();

		}else visible=false;
	}

}
