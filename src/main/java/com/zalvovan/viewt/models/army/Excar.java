/*
 * Defines a mechanical excavator unit with seven skills, ids -100 to -106, each with its own
 * cooldown. skillBeforeStart applies the GOD buff, plays clips and fires the immediate attacks for
 * -101 (slowing blast) and -103 (twin lasers). skillBeforeEnd fires -100 (basic blast), -102
 * (dizzying wave ahead) and -104 (eight-way laser ring). Each shot is obtained, filled in with
 * owner, camp, damage and direction, and appended to stageGame.bullets. While SPEED_UP is active,
 * onMoveForward also drops a damaging blast on every other step.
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
import com.zalvovan.viewt.models.bullet.LaserA;
import com.zalvovan.viewt.models.bullet.LaserNoneA;

import var3d.net.center.VGame;

public class Excar extends GameBlockT {

	public Excar(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	protected void init() {
		shadowRadius = 3;
		scanRound = 4;
		attackRound = 2;
		ranged = true;
		maxhp = 400;
		hp = 400;
		speed = 32;
		mass = 300;
		isMech = true;
		initSkill();
	}

	private void initSkill() {
		SkillZ s = SkillZ.obtain();
		s.id = -100;
		s.level = 1;
		s.cd = 20;
		s.beforeCd = 1;
		skills.add(s);
		s = SkillZ.obtain();
		s.id = -101;
		s.cd = 220;
		s.beforeCd = 10;
		skills.add(s);
		s = SkillZ.obtain();
		s.id = -102;
		s.cd = 360;
		s.beforeCd = 10;
		skills.add(s);
		s = SkillZ.obtain();
		s.id = -103;
		s.cd = 600;
		s.beforeCd = 4;
		skills.add(s);
		s = SkillZ.obtain();
		s.id = -104;
		s.cd = 800;
		s.beforeCd = 5;
		skills.add(s);
		s = SkillZ.obtain();
		s.id = -105;
		// isShoot is false only for -105 and -106. In skillBeforeStart, -105 only plays a move
		// sound.
		s.isShoot = false;
		s.level = 1;
		s.cd = 100;
		s.beforeCd = 1;
		skills.add(s);
		s = SkillZ.obtain();
		s.id = -106;
		s.isShoot = false;
		s.level = 1;
		s.cd = 1000;
		s.beforeCd = 1;
		skills.add(s);
		
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment, float delta) {
		super.render(modelBatch, environment, delta);
		if (alive && (angle >= 0 && angle <= 120) && (status != walk && status != attack) && !animationController.inAction) {
			// The walk loop plays at speed 0.2, much slower than the demon units.
			animationController.animate("excar|walk", -1, 0.2f, null, 0.2f);
			status = walk;
		}
	}

	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("excar|idle", 1, 1f, null, 0.2f);
		}
		status = idle;
	}
	
	@Override
	public void onMoveForward(int step) {
		if (buffs[BuffTypeT.SPEED_UP] > 0) {
			// Example: steps 0, 2 and 4 spawn a blast and steps 1 and 3 do not. Each blast carries
			// atk+20 and force 500, lives for 2 and faces the unit's yaw.
			if ((step & 1) == 0) {
				AirBallNone ab = AirBallNone.obtain();
				ab.owner = this;
				ab.setPositionAndYaw(position.x, 1, position.z, yaw);
				ab.camp = camp;
				ab.atk = atk + 20;
				ab.aliveTime = 2;
				ab.force = 500;
				ab.aoe = true;
				ab.dir.set(characterDir);
				stageGame.bullets.add(ab);
				if (effected && drawing) {
					ParticleEffekseer part = EffekUtilA.get().missileBoost;
					part.transform.setTranslation(position);
					part.play();
				}
			}
		}
	}
	
	public void onSkillCdReduce() {
		// Index 0 is the -100 skill because initSkill adds it first. One call turns its cd of 20
		// into 16, and repeated calls keep lowering it with no floor in this method.
		skills.get(0).cd -= 4;
	}
	
	@Override
	public void skillBeforeStart(SkillZ s, int frameId) {
		// Skills -101 through -104 all add buff type 3 at the given frame.
		if (s.id >= -104 && s.id <= -101) {
			addBuff(frameId, BuffTypeT.GOD);
		}
		// -101 and -103 fire as soon as the skill starts, while -100, -102 and -104 fire later in
		// skillBeforeEnd.
		if (s.id == -101) {
			shootOne();
		} else if (s.id == -103) {
			shootThree();
		}
		if (effected && drawing) {
			// -103 has no clip branch here; its laser sound is played inside shootThree.
			if (s.id == -105) {
				VGame.game.playSound("audio/tankmove.mp3", position);
			} else if (s.id == -100) {
				animationController.animate("excar|attack", 1, 1f, null, 0.2f);
			} else if (s.id == -101) {
				animationController.animate("excar|push", 1, 1f, null, 0.2f);
			} else if (s.id == -102) {
				animationController.animate("excar|aoe", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/mech/attack1.mp3", position);
			} else if (s.id == -104) {
				animationController.animate("excar|round", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/mech/attack1.mp3", position);
			}
		}
	}
	
	@Override
	public void skillBeforeEnd(int frameId, SkillZ s) {
		if (s.id == -100) {
			shoot();
		} else if (s.id == -102) {
			shootTwo();
		} else if (s.id == -104) {
			shootFour();
		}
	}
	
	public void shoot() {
		AirBallNone ab = AirBallNone.obtain();
		ab.owner = this;
		ab.setPosition(position.x, 1, position.z);
		ab.camp = camp;
		ab.atk = atk + 35;
		ab.aliveTime = 6;
		ab.force = 200;
		// power is copied from the unit, unlike createLaserNone, which fixes it at 2.
		ab.power = power;
		ab.speed = 200;
		ab.aoe = true;
		ab.dir.set(characterDir);
		stageGame.bullets.add(ab);
		if (effected && drawing) {
			VGame.game.playSound("audio/excava.mp3", position);
			ParticleEffekseer part = EffekUtilA.get().smoke;
			part.transform.setTranslation(ab.position);
			part.play();
		}
	}
	
	public void shootOne() {
		AirBallNone ab = AirBallNone.obtain();
		ab.owner = this;
		ab.setPosition(position.x, 1, position.z);
		ab.camp = camp;
		ab.atk = atk + 35;
		ab.aliveTime = 4;
		ab.force = 500;
		ab.power = power;
		ab.speed = 200;
		ab.aoe = true;
		// Same as shoot but with stronger knockback (force 500), a shorter life of 4 and a slowing
		// buff.
		ab.buffType = BuffTypeT.SPEED_SLOW;
		ab.dir.set(characterDir);
		stageGame.bullets.add(ab);
		if (effected && drawing) {
			VGame.game.playSound("audio/excava.mp3", position);
			ParticleEffekseer part = EffekUtilA.get().smoke;
			part.transform.setTranslation(ab.position);
			part.play();
		}
	}
	
	public void shootTwo() {
		transform.getTranslation(tmpV);
		tmpDir.set(characterDir);
		// Spawns 400 ahead along characterDir at height 0. Damage is a flat 40 that ignores atk,
		// and the shot is flagged both aoe and isMustAoe with a DIZZY buff.
		FixedMath.scl(tmpDir, 400);
		FixedMath.add(tmpV, tmpDir);
		AirBallNone ab = AirBallNone.obtain();
		ab.owner = this;
		ab.setPosition(tmpV.x, 0, tmpV.z);
		ab.camp = camp;
		ab.atk = 40;
		ab.speed = 120;
		ab.aliveTime = 6;
		ab.aoe = true;
		ab.isMustAoe = true;
		ab.dir.set(characterDir);
		ab.buffType = BuffTypeT.DIZZY;
		stageGame.bullets.add(ab);
		if (effected && drawing) {
			ParticleEffekseer part = EffekUtilA.get().aroundb;
			part.transform.setTranslation(ab.position);
			part.play();
		}
	}
	
	public void shootThree() {
		createSomeLaserA(1);
		if (effected && drawing) {
			VGame.game.playSound("audio/mech/laser.mp3", position);
		}
	}
	
	public void createSomeLaserA(int len) {
		// The loop's i and the local angle shadow the inherited grid field i and the unit's angle,
		// which stay untouched. For each i, two lasers start at the unit's fixed-point position
		// plus COS/SIN of yaw∓30 times i. With len 1 from shootThree that gives one pair, 30
		// degrees either side of the facing, both flying along characterDir.
		for (int i = 1; i <= len; i++) {
			int angle = FixedMath.norDegrees(yaw - 30);
			LaserA n = createLaserA(FixedMath.toFloat(FixedMath.toInt(position.x) + FixedMath.COS[angle] * i),
					9f,
					FixedMath.toFloat(FixedMath.toInt(position.z) + FixedMath.SIN[angle] * i));
			stageGame.bullets.add(n);
			angle = FixedMath.norDegrees(yaw + 30);
			n = createLaserA(FixedMath.toFloat(FixedMath.toInt(position.x) + FixedMath.COS[angle] * i),
					9f,
					FixedMath.toFloat(FixedMath.toInt(position.z) + FixedMath.SIN[angle] * i));
			stageGame.bullets.add(n);
		}
	}
	
	private LaserA createLaserA(float x, float y, float z) {
		LaserA n = LaserA.obtain();
		n.owner = this;
		n.setPosition(x, y, z);
		n.camp = camp;
		// Lasers carry atk+40 and power one above the unit's, with a burning buff. When drawn, the
		// laser5 effect is placed at each laser's start and turned to the unit's yaw.
		n.atk = atk + 40;
		n.power = power + 1;
		n.aliveTime = 12;
		n.speed =  260;
		n.buffType = BuffTypeT.BURNING;
		n.dir.set(characterDir);
		if (effected && drawing) {
			ParticleEffekseer part = EffekUtilA.get().laser5;
			part.transform.setTranslation(n.position);
			FixedMath.setYaw(part.transform, yaw);
			part.play();
		}
		return n;
	}
	
	public void shootFour() {
		transform.getTranslation(tmpV);
		// Eight lasers start from the unit's translation at height 3 and fan out in 45-degree
		// steps: +Z, the +X/+Z diagonal, +X, then round through -Z and -X to the -X/+Z diagonal.
		// Their directions are fixed in world space and do not follow yaw.
		LaserNoneA n = createLaserNone(tmpV.x, 3, tmpV.z, 0);
		n.dir.set(0, 0, 1);
		stageGame.bullets.add(n);
		n = createLaserNone(tmpV.x, 3, tmpV.z, 15);
		n.dir.set(0.5f, 0, 0.5f);
		stageGame.bullets.add(n);
		n = createLaserNone(tmpV.x, 3, tmpV.z, 30);
		n.dir.set(1, 0, 0);
		stageGame.bullets.add(n);
		n = createLaserNone(tmpV.x, 3, tmpV.z, 45);
		n.dir.set(0.5f, 0, -0.5f);
		stageGame.bullets.add(n);
		n = createLaserNone(tmpV.x, 3, tmpV.z, 60);
		n.dir.set(0, 0f, -1);
		stageGame.bullets.add(n);
		n = createLaserNone(tmpV.x, 3, tmpV.z, 75);
		n.dir.set(-0.5f, 0, -0.5f);
		stageGame.bullets.add(n);
		n = createLaserNone(tmpV.x, 3, tmpV.z, 90);
		n.dir.set(-1, 0, 0);
		stageGame.bullets.add(n);
		n = createLaserNone(tmpV.x, 3, tmpV.z, 105);
		n.dir.set(-0.5f, 0, 0.5f);
		stageGame.bullets.add(n);
	}

	private LaserNoneA createLaserNone(float x, float y, float z, int angle) {
		// Callers set dir after this returns. Each shot has atk+50, a short life of 3, aoe, a
		// fixed power of 2 and a slowing buff.
		LaserNoneA n = LaserNoneA.obtain();
		n.owner = this;
		n.setPosition(x, y, z);
		n.camp = camp;
		n.atk = atk + 50;
		n.aliveTime = 3;
		n.speed = 260;
		n.aoe = true;
		n.power = 2;
		n.buffType = BuffTypeT.SPEED_SLOW;
		return n;
	}
	
	@Override
	public void onDead() {
		// When drawn, the unit plays its die clip, the destroy sound and two effects at its
		// position. Otherwise it is hidden at once.
		if (effected && drawing) {
			animationController.animate("excar|die", 1, 1f, null, 0.2f);
			VGame.game.playSound("audio/explode/tankdistroy.mp3", position);
			ParticleEffekseer part = EffekUtilA.get().lightningStrike;
			part.transform.setTranslation(position);
			part.play();
			part = EffekUtilA.get().smokeup;
			part.transform.setTranslation(position);
			part.play();
		} else {
			visible = false;
		}
	}

}
