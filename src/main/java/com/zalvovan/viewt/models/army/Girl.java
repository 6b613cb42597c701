/*
 * Builds a ranged fighter with seven pooled skills, ids -100 to -106. Their gameplay effects are
 * spread across the callbacks. skillBeforeStart grants GOD and, for -101, fires the kick ball.
 * skillBeforeCding fires uzi shots for -100, lifts and summons for -102, and releases a dizzy
 * flame for -104. skillBeforeEnd releases the slowing flame for -103. render picks dizzy, lifted,
 * slowed, hastened or normal walk loops from the buffs array. Each attack fills a pooled bullet
 * from atk, power and hitmax plus fixed bonuses, then adds it to stageGame.bullets.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Matrix4;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.LiftHelper;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;
import com.zalvovan.viewt.models.bullet.AmmoUziA;
import com.zalvovan.viewt.models.bullet.BulletFlamT;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;

import var3d.net.center.VGame;

/**
 * 女性角色
 */
public class Girl extends GameBlockT {

	public Girl(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	@Override
	public void init() {
		maxhp = 200;
		hp = 200;
		attackRound = 3;
		ranged = true;
		speed = 40;
		initSkill();
		LiftHelper.clear(this);
	}

	/**
	 * The callbacks below match skills by id, so an id changed here must also change there. skill2
	 * has isLift on and isShoot off. skill6 and skill7 have beforeCd 1, and this class has no
	 * branch for them.
	 */
	private void initSkill() {
		SkillZ skill0 = SkillZ.obtain();
		skill0.id = -100;
		skill0.level = 1;
		skill0.cd = 14;
		skill0.beforeCd = 12;
		skills.add(skill0);

		SkillZ skill1 = SkillZ.obtain();
		skill1.id = -101;
		skill1.cd = 200;
		skill1.beforeCd = 12;
		skills.add(skill1);
		SkillZ skill2 = SkillZ.obtain();
		skill2.id = -102;
		skill2.isShoot = false;
		skill2.isLift = true;
		skill2.cd = 300;
		skill2.beforeCd = 20;
		skills.add(skill2);
		SkillZ skill4 = SkillZ.obtain();
		skill4.id = -103;
		skill4.cd = 800;
		skill4.beforeCd = 22;
		skills.add(skill4);
		SkillZ skill5 = SkillZ.obtain();
		skill5.id = -104;
		skill5.cd = 1000;
		skill5.beforeCd = 20;
		skills.add(skill5);

		SkillZ skill6 = SkillZ.obtain();
		skill6.id = -105;
		skill6.isShoot = false;
		skill6.level = 1;
		skill6.cd = 100;
		skill6.beforeCd = 1;
		skills.add(skill6);

		SkillZ skill7 = SkillZ.obtain();
		skill7.id = -106;
		skill7.isShoot = false;
		skill7.level = 1;
		skill7.cd = 1000;
		skill7.beforeCd = 1;
		skills.add(skill7);
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment,
			float delta) {
		super.render(modelBatch, environment, delta);
		if (alive) {
			// Dizziness (buffs[1]) overrides all movement animations. Status dizzy stops the dizzy
			// loop from restarting each frame.
			if (buffs[BuffTypeT.DIZZY] > 0) {
				if (status != dizzy) {
					animationController
							.animate("girl|dizzy", -1, 1f, null, 0.2f);
					status = dizzy;
				}
			} else if (angle >= 0 && angle <= 120) {
				if (status != walk && status != attack && !animationController.inAction) {
					// After dizzy, the animation priority is: lifted (liftMid not zero) first,
					// then slowed, then sped up, then plain walk.
					if (liftMid != 0) {
						animationController.animate("girl|walkh", -1, 1f,
								null, 0.2f);
					} else if (buffs[BuffTypeT.SPEED_SLOW] > 0) {
						animationController.animate("girl|hurt", -1, 1f, null,
								0.2f);
					} else if (buffs[BuffTypeT.SPEED_UP] > 0) {
						animationController.animate("girl|run", -1, 1f, null,
								0.2f);
					} else {
						// The walk plays backwards at -1.5 while backCount is positive, and
						// forwards at 1.5 otherwise.
						animationController.animate("girl|walk", -1,
								backCount > 0 ? -1.5f : 1.5f, null, 0.2f);
					}
					status = walk;
				}
			}
		}
	}

	@Override
	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("girl|idle", 1, 1f, null, 0.2f);
		}
		status = idle;
	}

	@Override
	public void skillBeforeStart(SkillZ skill, int fid) {
		// This gameplay part runs regardless of effects. For -101 it grants GOD, fires the kick
		// ball and lunges at once. For -102, -103 and -104 it only grants GOD.
		if (skill.id == -101) {
			addBuff(fid, BuffTypeT.GOD);
			shootOne(fid);
		} else if (skill.id == -102 || skill.id == -103 || skill.id == -104) {
			addBuff(fid, BuffTypeT.GOD);
		}

		if (effected && drawing) {
			if (skill.id == -100) {
				animationController.animate("girl|attack", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/fire/uzi.mp3", position, selected);
			} else if (skill.id == -101) {
				animationController.animate("girl|roundkick", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/roundkick.mp3", position,
						selected);
			} else if (skill.id == -102) {
				animationController.animate("girl|lift", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/swoosh.mp3", position,
						selected);
			} else if (skill.id == -103) {
				animationController.animate("girl|fireball", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/wind.mp3", position, selected);
			} else if (skill.id == -104) {
				animationController.animate("girl|power", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/superball.mp3", position,
						selected);
			}
		}
	}

	@Override
	public void skillBeforeCding(SkillZ skill, int fid) {
		if (skill.id == -100) {
			// Fires when fid is a multiple of 4 - cd: with cd 0 every 4th frame, with cd 2 every
			// 2nd. cd must not equal 4, because the divisor would then be zero and throw
			// ArithmeticException.
			if (fid % (4 - cd) == 0) {
				shoot(fid);
			}
		}
		// Sixteen frames into the -102 wind-up, the lift is applied and createGatling runs, both
		// on that single frame.
		if (skill.id == -102 && fid == skill.beforeCdStartFrameId + 16) {
			LiftHelper.lift(this);
			createGatling();
		}
		// The dizzy flame for -104 is released six frames into its wind-up.
		if (skill.id == -104 && fid == skill.beforeCdStartFrameId + 6) {
			shootFour();
		}
	}

	public void createGatling() {
		// Looks up the area for this unit's cell i, j. If the area is full, nothing is created.
		// Otherwise stageGame.creatBlock0 is called with this unit's camp, -11 and its x and z.
		AreaT area = AoiCheckT.getArea(i, j);
		if (area.isFull()) {
			return;
		}
		stageGame.creatBlock0(i, j, camp, -11, area, position.x,
				position.z);
	}

	@Override
	public void onLiftSuccess(int fid) {
		LiftHelper.onLiftSuccess(this, fid);
	}

	@Override
	public void skillBeforeEnd(int fid, SkillZ skill) {
		if (skill.id == -103) {
			shootThree();
		}
	}

	@Override
	public void onAttackEffect() {
		// These play without the effected && drawing check used elsewhere. The sound passes false
		// where other calls pass selected.
		animationController.animate("girl|hit", 1, 1f, null, 0.2f);
		VGame.game.playSound("audio/wulin/girlhurt.wav", position, false);
	}

	public void shoot(int fid) {
		AmmoUziA bullet = AmmoUziA.obtain();
		bullet.owner = this;
		bullet.setPositionAndYaw(position.x, 1.6f, position.z, yaw);
		bullet.camp = camp;
		// Damage is the unit's atk plus 8; power and hitmax are copied unchanged.
		bullet.atk = atk + 8;
		bullet.aliveTime = 26;
		bullet.force = 40;
		bullet.speed = 120;
		bullet.power = power;
		bullet.hitmax = hitmax;
		bullet.dir.set(characterDir);
		stageGame.bullets.add(bullet);

		if (effected && drawing) {
			ParticleEffekseer effx = EffekUtilA.get().hit_effx;
			// The hit effect sits one characterDir step ahead in x and z, and 3.2 above the unit's
			// y.
			tmpV.set(position).add(characterDir.x, 3.2f, characterDir.z);
			effx.transform.setTranslation(tmpV);
			effx.play();
		}
	}

	/**
	 * Kick ball with atk + 20 and power + 5, followed by a lunge of 600 along characterDir. It is
	 * called from skillBeforeStart for -101.
	 */
	public void shootOne(int fid) {

		AirBallA ball = AirBallA.obtain();
		ball.owner = this;
		ball.setPosition(position.x, position.y, position.z);
		ball.camp = camp;
		ball.atk = atk + 20;
		ball.force = 80;
		ball.power = power + 5;
		ball.hitmax = hitmax;
		ball.speed = 150;
		ball.aliveTime = 10;
		ball.dir.set(characterDir);
		stageGame.bullets.add(ball);

		move(characterDir, 600);
	}

	public void shootTwo(int fid) {
		AirBallA ball = AirBallA.obtain();
		ball.owner = this;
		ball.setPosition(position.x, position.y, position.z);
		ball.camp = camp;
		ball.atk = atk + 20;
		ball.force = 60;
		ball.aoe = true;
		ball.power = power + 2;
		ball.hitmax = hitmax;
		ball.dir.set(characterDir);
		stageGame.bullets.add(ball);
	}

	/**
	 * Slowing flame spawned 4 above the unit, with hitmax raised by 8 and force 200. It applies
	 * SPEED_SLOW without setting a buffValue.
	 */
	public void shootThree() {
		BulletFlamT b = BulletFlamT.obtain();
		b.owner = this;
		b.setPosition(position.x, position.y + 4f, position.z);
		b.camp = camp;
		b.atk = atk + 20;
		b.aliveTime = 16;
		b.speed = 160;
		b.power = power + 4;
		b.hitmax = hitmax + 8;
		b.force = 200;
		b.buffType = BuffTypeT.SPEED_SLOW;
		b.dir.set(characterDir);
		stageGame.bullets.add(b);

		if (effected && drawing) {
			ParticleEffekseer effx = EffekUtilA.get().aura_green;
			effx.transform.setTranslation(b.position);
			// The diagonal entries of the reused effect transform are reset to 1 before playing,
			// replacing whatever values they held.
			effx.transform.val[Matrix4.M00] = 1f;
			effx.transform.val[Matrix4.M11] = 1f;
			effx.transform.val[Matrix4.M22] = 1f;
			effx.play();
		}
	}

	/**
	 * Slow-moving (speed 40) area flame that applies DIZZY with buffValue 16.
	 */
	public void shootFour() {
		BulletFlamT b = BulletFlamT.obtain();
		b.owner = this;
		b.setPosition(position.x, position.y + 4f, position.z);
		b.camp = camp;
		b.atk = atk + 20;
		b.aliveTime = 20;
		b.speed = 40;
		b.power = power + 6;
		b.aoe = true;
		b.buffType = BuffTypeT.DIZZY;
		b.buffValue = 16;
		b.dir.set(characterDir);
		stageGame.bullets.add(b);

		if (effected && drawing) {
			ParticleEffekseer effx = EffekUtilA.get().aura;
			effx.transform.setTranslation(b.position);
			effx.transform.val[Matrix4.M00] = 1f;
			effx.transform.val[Matrix4.M11] = 1f;
			effx.transform.val[Matrix4.M22] = 1f;
			effx.play();
		}
	}

	@Override
	public void onDead() {
		// Without effects there is no death animation, so the unit is hidden at once.
		if (effected && drawing) {
			animationController.setAnimation("girl|die", 1, 1f, null);
			VGame.game.playSound("audio/womandeath.mp3", position, selected);
		} else {
			visible = false;
		}
	}

}
