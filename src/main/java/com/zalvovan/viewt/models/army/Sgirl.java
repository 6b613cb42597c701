/*
 * A ranged unit with seven skills. They are a rifle shot, a Shotgun bullet, a fan of air balls, a
 * three-shot spread, a lift that also creates a block in the unit's cell, and two non-shooting
 * skills that no hook here reacts to. skillBeforeStart grants GOD to skills -101 to -104 and
 * starts their animations. skillBeforeCding fires the timed parts on fixed frame offsets from the
 * wind-up start, and skillBeforeEnd fires the rifle and Shotgun. render chooses between dizzy,
 * lift-walk, hurt, run and walk loops from the buffs and liftMid, and uses status so that each
 * loop starts only once.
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
import com.zalvovan.viewt.models.bullet.Shotgun;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;

import var3d.net.center.VGame;

public class Sgirl extends GameBlockT {

	public Sgirl(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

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
	 * List order matters, because onSkillCdReduce reaches skill -100 by index 0. Skills -101 to
	 * -104 leave level unset, while -100, -105 and -106 set it to 1. Skills -104 to -106 set
	 * isShoot to false, and only -104 sets isLift.
	 */
	private void initSkill() {
		SkillZ skill = SkillZ.obtain();
		skill.id = -100;
		skill.level = 1;
		skill.cd = 20;
		skill.beforeCd = 6;
		skills.add(skill);

		SkillZ skill1 = SkillZ.obtain();
		skill1.id = -101;
		skill1.cd = 200;
		skill1.beforeCd = 20;
		skills.add(skill1);

		SkillZ skill2 = SkillZ.obtain();
		skill2.id = -102;
		skill2.cd = 400;
		skill2.beforeCd = 20;
		skills.add(skill2);

		SkillZ skill3 = SkillZ.obtain();
		skill3.id = -103;
		skill3.cd = 600;
		skill3.beforeCd = 25;
		skills.add(skill3);

		SkillZ skill4 = SkillZ.obtain();
		skill4.id = -104;
		skill4.isShoot = false;
		skill4.isLift = true;
		skill4.cd = 320;
		skill4.beforeCd = 26;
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

	/**
	 * Each call takes 4 off skill -100's cd, so 20 becomes 16, then 12, then 8. The value is not
	 * clamped here.
	 */
	@Override
	public void onSkillCdReduce() {
		skills.get(0).cd -= 4;
	}

	@Override
	public void render(ModelBatch b, Environment e, float dt) {
		super.render(b, e, dt);
		if (alive) {
			// Dizziness (buff 1) overrides all walking. Status dizzy keeps the dizzy animation from
			// restarting every frame.
			if (buffs[BuffTypeT.DIZZY] > 0) {
				if (!(status == dizzy)) {
					animationController.animate("sgirl|dizzy", -1, 1, null, 0.2f);
					status = dizzy;
				}
			} else if ((angle >= 0 && angle <= 120) && (!(status == walk))
							&& !(status == attack) && !animationController.inAction) {
				if (liftMid != 0) {
					animationController.animate("sgirl|walkh", -1, 1f, null, 0.2f);
				} else if (buffs[BuffTypeT.SPEED_SLOW] > 0) {
					animationController.animate("sgirl|hurt", -1, 1f, null, 0.2f);
				} else if (buffs[BuffTypeT.SPEED_UP] > 0) {
					animationController.animate("sgirl|run", -1, 1f, null, 0.2f);
				} else {
					animationController.animate("sgirl|walk", -1, backCount > 0 ? -1.5f : 1.5f, null, 0.2f);
				}
				status = walk;
			}
		}
	}

	@Override
	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("sgirl|idle", 1, 1.0f, null, 0.2f);
		}
		status = idle;
	}

	@Override
	public void skillBeforeStart(SkillZ skill, int skillframeid) {
		// Both bounds are exclusive, so GOD is added for -101, -102, -103 and -104 but not for
		// -100, -105 or -106. This happens before the drawing check, so undrawn units get it too.
		if (skill.id < -100 && skill.id > -105) {
			addBuff(skillframeid, BuffTypeT.GOD);
		}
		if (effected && drawing) {
			if (skill.id == -100) {
				animationController.animate("sgirl|shoot", 1, 1f, null, 0.2f);
			} else if (skill.id == -101) {
				animationController.animate("sgirl|throwsword", 1, 1f, null, 0.2f);
			} else if (skill.id == -102) {
				animationController.animate("sgirl|kick", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/boxing.mp3", position, selected);
			} else if (skill.id == -103) {
				animationController.animate("sgirl|chop", 1, 1f, null, 0.2f);
			} else if (skill.id == -104) {
				animationController.animate("sgirl|lift", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/swoosh.mp3", position, selected);
			}
		}
	}

	@Override
	public void skillBeforeCding(SkillZ skill, int skillframeid) {
		// Skill -102 fires its fan 6 frames after its wind-up began. Skill -103 fires three shots
		// at 8, 12 and 16 frames with angle offsets -15, 0 and 15, and plays its sound only with
		// the first. Skill -104 lifts and then creates the block at frame 16.
		if (skill.id == -102) {
			if (skillframeid == skill.beforeCdStartFrameId + 6) {
				shootTwo(skillframeid);
			}
		} else if (skill.id == -103) {
			if (skillframeid == skill.beforeCdStartFrameId + 8) {
				shootThree(-15);
				if (effected && drawing) {
					VGame.game.playSound("audio/sgirl/gun3.mp3", position, selected);
				}
			} else if (skillframeid == skill.beforeCdStartFrameId + 12) {
				shootThree(0);
			} else if (skillframeid == skill.beforeCdStartFrameId + 16) {
				shootThree(15);
			}
		} else if (skill.id == -104) {
			if (skillframeid == skill.beforeCdStartFrameId + 16) {
				LiftHelper.lift(this);
				createOil();
			}
		}
	}

	@Override
	public void onLiftSuccess(int skillframeid) {
		LiftHelper.onLiftSuccess(this, skillframeid);
	}

	@Override
	public void skillBeforeEnd(int skillframeid, SkillZ skill) {
		if (skill.id == -100) {
			shoot(skillframeid);
		} else if (skill.id == -101) {
			shootOne(skillframeid);
		}
	}

	/**
	 * Unlike the other visuals here, this runs without checking effected and drawing, and passes
	 * false where other sounds pass selected.
	 */
	@Override
	public void onAttackEffect() {
		animationController.animate("sgirl|hit", 1, 1, null, 0.2f);
		VGame.game.playSound("audio/wulin/girlhurt.wav", position, false);
	}

	/**
	 * Looks up the area for the unit's grid cell i, j and returns without creating anything if
	 * that area is full. Otherwise it asks stageGame to create a block in that cell at the unit's
	 * x and z.
	 */
	private void createOil() {
		AreaT area = AoiCheckT.getArea(i, j);
		if (area.isFull())
			return;
		stageGame.creatBlock0(i, j, 0, -16, area, position.x, position.z);
	}

	/**
	 * The bullet takes the unit's power and hitmax unchanged. The muzzle effect is placed 2 units
	 * ahead along characterDir and 4 above the unit's position.
	 */
	public void shoot(int frameId) {
		AmmoUziA ammo = AmmoUziA.obtain();
		ammo.owner = this;
		ammo.setPositionAndYaw(position.x, 2, position.z, yaw);
		ammo.camp = camp;
		ammo.atk = atk + 18;
		ammo.aliveTime = 6;
		ammo.force = 250;
		ammo.aoe = true;
		ammo.speed = 200;
		ammo.power = power;
		ammo.hitmax = hitmax;
		ammo.dir.set(characterDir);
		stageGame.bullets.add(ammo);
		if (effected && drawing) {
			VGame.game.playSound("audio/fire/gunbig.mp3", position, selected);
			ParticleEffekseer hitbig = EffekUtilA.get().hitbig;
			tmpV.set(position).add(characterDir.x * 2f, 4, characterDir.z * 2f);
			hitbig.transform.setTranslation(tmpV);
			hitbig.play();
		}
	}

	public void shootOne(int frameId) {
		Shotgun shotgun = Shotgun.obtain();
		shotgun.owner = this;
		shotgun.setPosition(position.x, position.y, position.z);
		shotgun.camp = this.camp;
		shotgun.atk = atk + 40;
		shotgun.force = 80;
		shotgun.power = power + 8;
		shotgun.speed = 120;
		shotgun.hitmax = hitmax + 8;
		shotgun.aliveTime = 16;
		shotgun.dir.set(characterDir);
		stageGame.bullets.add(shotgun);
		if (effected && drawing) {
			VGame.game.playSound("audio/wulin/roundkick.mp3", position, selected);
		}
	}

	/**
	 * Spawns one ball straight ahead at height +6. batchCreateAirBall(1) then adds two more at +4,
	 * turned by +10 and -10, for three balls in all.
	 */
	public void shootTwo(int frameId) {
		AirBallA airBall = createTwoAriBall(position.x, position.y + 6, position.z);
		airBall.dir.set(characterDir);
		stageGame.bullets.add(airBall);
		batchCreateAirBall(1);
	}

	/**
	 * Each layer i adds a pair turned by +i*10 and -i*10. For layer 2 that gives ±10 and ±20, four
	 * balls. The turned direction is read back from the shared FixedMath.tmpDir, so each dir is
	 * copied right after its own changeDir call, before the next call changes it.
	 */
	public void batchCreateAirBall(int layer) {
		for (int i = 1; i <= layer; i++) {
			int offset = i * 10;
			AirBallA airBallA = createTwoAriBall(position.x, position.y + 4, position.z);
			FixedMath.changeDir(airBallA, yaw, offset);
			airBallA.dir.set(FixedMath.tmpDir);
			stageGame.bullets.add(airBallA);

			AirBallA airBallB = createTwoAriBall(position.x, position.y + 4, position.z);
			FixedMath.changeDir(airBallB, yaw, -offset);
			airBallB.dir.set(FixedMath.tmpDir);
			stageGame.bullets.add(airBallB);
		}
	}

	/**
	 * Sets everything but the direction, which each caller sets. No aliveTime is set here, unlike
	 * every other bullet in this class.
	 */
	private AirBallA createTwoAriBall(float px, float py, float pz) {
		AirBallA airBall = AirBallA.obtain();
		airBall.owner = this;
		airBall.setPosition(px, py, pz);
		airBall.camp = this.camp;
		airBall.atk = atk + 30;
		airBall.power = power;
		airBall.hitmax = hitmax + 4;
		airBall.speed = 128;
		airBall.force = 120;
		return airBall;
	}

	/**
	 * The parameter angle shadows the field angle that render checks. The bullet's yaw is yaw +
	 * angle passed through norDegrees. Its travel direction is turned by the same angle through
	 * FixedMath.tmpDir, and the effect is placed from that turned dir rather than from
	 * characterDir.
	 */
	public void shootThree(int angle) {
		AmmoUziA ammo = AmmoUziA.obtain();
		ammo.owner = this;
		ammo.setPositionAndYaw(position.x, 2, position.z, norDegrees(yaw + angle));
		ammo.camp = camp;
		ammo.atk = atk + 30;
		ammo.aliveTime = 6;
		ammo.force = 250;
		ammo.aoe = true;
		ammo.power = power + 1;
		ammo.hitmax = hitmax;
		ammo.speed = 200;
		FixedMath.changeDir(ammo, yaw, angle);
		ammo.dir.set(FixedMath.tmpDir);
		stageGame.bullets.add(ammo);
		if (effected && drawing) {
			ParticleEffekseer hitbig = EffekUtilA.get().hitbig;
			tmpV.set(ammo.position).add(ammo.dir.x * 2f, 4, ammo.dir.z * 2f);
			hitbig.transform.setTranslation(tmpV);
			hitbig.play();
		}
	}

	/**
	 * A drawn unit plays the death animation and sound, and an undrawn one is hidden at once.
	 */
	@Override
	public void onDead() {
		if (effected && drawing) {
			animationController.setAnimation("sgirl|die", 1, 1, null);
			VGame.game.playSound("audio/womandeath.mp3", position, selected);
		} else {
			visible = false;
		}
	}
}
