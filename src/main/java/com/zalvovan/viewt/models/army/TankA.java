/*
 * A ranged mech unit that fires projectiles from one registered skill. init sets its stats and
 * registers skill -100. When a skill's wind-up ends, skillBeforeEnd picks a shot by skill id. Each
 * shot method takes a pooled projectile, fills it and adds it to stageGame.bullets. Sounds and
 * particles play only when effected and drawing are both true, but the projectiles are spawned
 * either way.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.BomerA;
import com.zalvovan.viewt.models.bullet.Bullet;
import com.zalvovan.viewt.models.bullet.FireA;
import com.zalvovan.viewt.models.bullet.LaserA;

import var3d.net.center.VGame;

public class TankA extends GameBlockT {

	public TankA(Model model, float x, float y, float z) {
		super(model, x, y, z, false);
		init();
	}

	/**
	 * Called from the constructor after super, so these values replace whatever GameBlockT set; hp
	 * and maxhp both start at 180.
	 */
	protected void init() {
		this.shadowRadius = 4f;
		this.scanRound = 4;
		this.attackRound = 4;
		this.ranged = true;
		this.hp = this.maxhp = 180;
		this.mass = 200;
		this.speed = 20;
		this.isMech=true;

		initSkill();
	}


	/**
	 * Adds skill -100 to skills; of the four ids skillBeforeEnd handles, this is the one the class
	 * registers itself.
	 */
	private void initSkill() {
		SkillZ skill = SkillZ.obtain();
		skill.id = -100;
		skill.level = 1;
		skill.cd = 60;
		skill.beforeCd = 1;
		skills.add(skill);
	}

	

	@Override
	public void skillBeforeEnd(int frameId, SkillZ skill) {
		if (skill.id == -100) {
			shoot();
		}else if(skill.id == -101) {
			shootOne();
		}else if(skill.id ==-102) {
			shootTwo();
		}else if(skill.id ==-103) {
			shootThree();
		}
	}

	/**
	 * Damage is a fixed 15 here rather than this.atk plus a bonus, and the bullet starts at the
	 * tank's own position at height 1, not ahead of it.
	 */
	public void shoot() {
		Bullet bullet = Bullet.obtain();
		bullet.owner = this;
		bullet.setPositionAndYaw(this.position.x, 1f, this.position.z, this.yaw);
		bullet.camp=camp;
		bullet.atk = 15;
		bullet.aliveTime=16;
		bullet.force=20;
		bullet.power=2;
		bullet.speed = 120;
		bullet.dir.set(characterDir);
		this.stageGame.bullets.add(bullet);
		if(effected&&drawing) {
			VGame.game.playSound("audio/fire/5.ogg", bullet.position);
		}
	}

	public void shootOne() {
		// tmpV becomes the tank's translation plus characterDir scaled by 340, so the beam spawns
		// ahead of the hull.
		transform.getTranslation(tmpV);
		tmpDir.set(characterDir);
		FixedMath.scl(tmpDir, 340);
		FixedMath.add(tmpV, tmpDir);	
		LaserA beam = LaserA.obtain();
		beam.owner = this;
		beam.setPositionAndYaw(tmpV.x, 1, tmpV.z, this.yaw);
		beam.camp=camp;
		beam.atk = this.atk + 30;
		beam.aliveTime=10;
		beam.speed = 64;
		beam.power = 4;
		beam.buffType = BuffTypeT.SPEED_SLOW;		
		beam.dir.set(characterDir);
		this.stageGame.bullets.add(beam);
		if(effected&&drawing) {
			VGame.game.playSound("audio/mech/laser.mp3", beam.position);
			ParticleEffekseer laser=EffekUtilA.get().laser;
			laser.transform.setTranslation(beam.position);
			// The laser effect's yaw is the tank's yaw plus 60 degrees, normalized; the hit effect
			// below sits at the same point with no rotation set.
			FixedMath.setYaw(laser.transform, FixedMath.norDegrees(yaw+60));
			laser.play();
			
			ParticleEffekseer laserHit=EffekUtilA.get().laserHit;
			laserHit.transform.setTranslation(beam.position);
			laserHit.play();
		}
	}
	
	public void shootTwo() {
		transform.getTranslation(tmpV);
		tmpDir.set(characterDir);
		FixedMath.scl(tmpDir, 340);
		FixedMath.add(tmpV, tmpDir);		
		FireA fire = FireA.obtain();
		fire.owner = this;
		fire.setPositionAndYaw(tmpV.x, 1, tmpV.z, this.yaw);
		fire.camp=camp;
		fire.atk = this.atk + 40;
		fire.aliveTime=12;
		fire.speed = 70;
		fire.power = 10;
		fire.buffType = BuffTypeT.BURNING;
		fire.dir.set(characterDir);
		this.stageGame.bullets.add(fire);
		if(effected&&drawing) {
			VGame.game.playSound("audio/fire/fire.mp3", fire.position);
			ParticleEffekseer laserFire=EffekUtilA.get().laserFire;
			laserFire.transform.setTranslation(fire.position);
			// The fire effect uses a 30 degree offset where the laser uses 60.
			FixedMath.setYaw(laserFire.transform, FixedMath.norDegrees(yaw+30));
			laserFire.play();
		}
	}
	
	public void shootThree() {
		transform.getTranslation(tmpV);
		tmpDir.set(characterDir);
		FixedMath.scl(tmpDir, 340);	
		BomerA bomb = BomerA.obtain();
		bomb.owner = this;
		// The bomb starts at the tank's own x and z at height 8, turned to yaw plus 60 degrees.
		bomb.setPositionAndYaw(tmpV.x, 8, tmpV.z, norDegrees(yaw+60));
		bomb.camp=camp;
		bomb.atk = this.atk + 20;
		bomb.aliveTime=16;
		bomb.speed = 50;
		bomb.aoe = true;
		bomb.power = 9;
		bomb.buffType = BuffTypeT.DIZZY;
		bomb.dir.set(characterDir);
		this.stageGame.bullets.add(bomb);
		if(effected&&drawing) {
			VGame.game.playSound("audio/tank/fly.mp3", bomb.position);
		}
	}

	@Override
	public void onDead() {
		// Base death handling runs first; the sound and the two effects after it are presentation
		// only.
		super.onDead();
		if (effected&&drawing) {
			VGame.game.playSound("audio/explode/tankdistroy.mp3", position);
			ParticleEffekseer lightningStrike = EffekUtilA.get().lightningStrike;
			lightningStrike.transform.setTranslation(position);
			lightningStrike.play();
			ParticleEffekseer smokeup = EffekUtilA.get().smokeup;
			smokeup.transform.setTranslation(position);
			smokeup.play();
		}
	}

}
