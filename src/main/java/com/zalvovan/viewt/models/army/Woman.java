/*
 * Defines a ranged unit with seven skills, ids -100 to -106, whose attacks are spawned on fixed
 * frames inside each skill's pre-cast window. skillBeforeStart grants a GOD buff to skills -101 to
 * -104 and picks the animation and sound. skillBeforeCding then fires the matching attack on its
 * trigger frame: a burst of PushFire shots, a lunge with an area AirBallA, a three-ball fan, a
 * stunning Fist, or a lift plus campfire. render picks the dizzy or walking loop from the buffs
 * and the lift state.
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
import com.zalvovan.viewt.models.bullet.Fist;
import com.zalvovan.viewt.models.bullet.PushFire;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;

import var3d.net.center.VGame;

public class Woman extends GameBlockT {

	public Woman(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	public void init() {
		attackRound = 3;
		ranged = true;
		hp = maxhp = 200;
		speed = 40;
		initSkill();
		LiftHelper.clear(this);
	}

	private void initSkill() {
		// Skill -100 is the basic fire shot; its beforeCd of 8 covers the shot offsets up to +7
		// used in skillBeforeCding.
		SkillZ sz = SkillZ.obtain();
		sz.id = -100;
		sz.level = 1;
		sz.cd = 9;
		sz.beforeCd = 8;
		skills.add(sz);

		// Each trigger frame for skills -101 to -104 lies inside its beforeCd window; for example,
		// -101 fires at offset 8 of 18.
		sz = SkillZ.obtain();
		sz.id = -101;
		sz.cd = 200;
		sz.beforeCd = 18;
		skills.add(sz);

		sz = SkillZ.obtain();
		sz.id = -102;
		sz.cd = 400;
		sz.beforeCd = 22;
		skills.add(sz);

		sz = SkillZ.obtain();
		sz.id = -103;
		sz.cd = 600;
		sz.beforeCd = 20;
		skills.add(sz);

		// The lift skill is flagged isLift and not isShoot. Its effect comes from LiftHelper at
		// offset 16 of 25.
		sz = SkillZ.obtain();
		sz.id = -104;
		sz.isShoot = false;
		sz.isLift = true;
		sz.cd = 320;
		sz.beforeCd = 25;
		skills.add(sz);

		sz = SkillZ.obtain();
		sz.id = -105;
		sz.isShoot = false;
		sz.level = 1;
		sz.cd = 100;
		sz.beforeCd = 1;
		skills.add(sz);

		sz = SkillZ.obtain();
		sz.id = -106;
		sz.isShoot = false;
		sz.level = 1;
		sz.cd = 1000;
		sz.beforeCd = 1;
		skills.add(sz);
	}

	@Override
	public void render(ModelBatch batch, Environment environment, float dt) {
		super.render(batch, environment, dt);
		if (!alive) {
			return;
		}
		// Dizziness takes priority over walking. The dizzy loop starts once, and status dizzy
		// keeps it from restarting every frame.
		if (buffs[BuffTypeT.DIZZY] > 0) {
			if (status != dizzy && !animationController.inAction) {
				animationController.animate("woman|dizzy", -1, 1f, null, 0.2f);
				status = dizzy;
			}
		} else if (angle >= 0 && angle <= 120) {
			// The walk variant is chosen when the loop starts. A nonzero liftMid gives walkh;
			// otherwise a slow buff gives hurt, a speed buff gives run, and the normal walk plays
			// backwards at -1.5 while backCount is positive.
			if (status != walk && status != attack && !animationController.inAction) {
				if (liftMid != 0) {
					animationController.animate("woman|walkh", -1, 1f, null,
							0.2f);
				} else {
					if (buffs[BuffTypeT.SPEED_SLOW] > 0) {
						animationController.animate("woman|hurt", -1, 1f, null,
								0.2f);
					} else if (buffs[BuffTypeT.SPEED_UP] > 0) {
						animationController.animate("woman|run", -1, 1f, null,
								0.2f);
					} else {
						animationController.animate("woman|walk", -1,
								backCount > 0 ? -1.5f : 1.5f, null, 0.2f);
					}
				}
				status = walk;
			}
		}
	}

	@Override
	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("woman|idle", 1, 1f, null, 0.2f);
		}
		status = idle;
	}

	@Override
	public void skillBeforeCding(SkillZ sz, int frame) {
		// Skill -100's burst size depends on cd. A cd of 2 fires at offsets 1, 3, 5 and 7 (four
		// shots), 1 fires at 1, 4 and 7 (three shots), and any other value fires at 1 and 5 (two
		// shots).
		if (sz.id == -100) {
			if (cd == 2) {
				if (frame == sz.beforeCdStartFrameId + 1) {
					shoot(frame);
				} else if (frame == sz.beforeCdStartFrameId + 3) {
					shoot(frame);
				} else if (frame == sz.beforeCdStartFrameId + 5) {
					shoot(frame);
				} else if (frame == sz.beforeCdStartFrameId + 7) {
					shoot(frame);
				}
			} else if (cd == 1) {
				if (frame == sz.beforeCdStartFrameId + 1) {
					shoot(frame);
				} else if (frame == sz.beforeCdStartFrameId + 4) {
					shoot(frame);
				} else if (frame == sz.beforeCdStartFrameId + 7) {
					shoot(frame);
				}
			} else {
				if (frame == sz.beforeCdStartFrameId + 1) {
					shoot(frame);
				} else if (frame == sz.beforeCdStartFrameId + 5) {
					shoot(frame);
				}
			}
		} else if (sz.id == -101) {
			if (frame == sz.beforeCdStartFrameId + 8) {
				shootOne(frame);
			}
		} else if (sz.id == -102) {
			// Skills -102 and -103 count back six frames from the window's end frame instead of
			// forward from its start.
			if (frame == sz.beforeCdEndFrameId - 6) {
				shootTwo(frame);
			}
		} else if (sz.id == -103) {
			if (frame == sz.beforeCdEndFrameId - 6) {
				fist();
			}
		} else if (sz.id == -104) {
			if (frame == sz.beforeCdStartFrameId + 16) {
				// The lift and the campfire spawn happen on the same frame.
				LiftHelper.lift(this);
				createCampFire();
			}
		}
	}

	@Override
	public void onLiftSuccess(int frame) {
		LiftHelper.onLiftSuccess(this, frame);
	}

	private void createCampFire() {
		// The campfire goes in the area of the unit's current i, j cell and is skipped when that
		// area is full.
		AreaT area = AoiCheckT.getArea(i, j);
		if (area.isFull()) {
			return;
		}
		stageGame.creatBlock0(i, j, 0, -15, area, position.x, position.z);
	}

	@Override
	public void skillBeforeStart(SkillZ sz, int frame) {
		// The GOD buff is added before the display check, so undrawn units get it too.
		if (sz.id >= -104 && sz.id <= -101) {
			addBuff(frame, BuffTypeT.GOD);
		}
		if (effected && drawing) {
			if (sz.id == -100) {
				animationController.animate("woman|idle", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/woman/fire.mp3", position, selected);
			} else if (sz.id == -101) {
				animationController.animate("woman|kick", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/swoosh.mp3", position,
						selected);
			} else if (sz.id == -102) {
				animationController
						.animate("woman|roundkick", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/boxing.mp3", position,
						selected);
			} else if (sz.id == -103) {
				animationController.animate("woman|fist", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/swoosh.mp3", position,
						selected);
			} else if (sz.id == -104) {
				animationController.animate("woman|lift", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/swoosh.mp3", position,
						selected);
			}
		}
	}

	@Override
	public void onAttackEffect() {
		animationController.animate("woman|hit", 1, 1f, null, 0.2f);
		VGame.game.playSound("audio/wulin/womanhit.mp3", position, false);
	}

	public void shoot(int frame) {
		PushFire ball = PushFire.obtain();
		ball.owner = this;
		// The shot starts at a fixed height of 2 rather than the unit's y. It gets atk +7, hitmax
		// +4 and power +1 over the unit and carries the burning buff.
		ball.setPosition(position.x, 2, position.z);
		ball.camp = camp;
		ball.atk = atk + 7;
		ball.speed = 120;
		ball.aliveTime = 10;
		ball.force = 20;
		ball.hitmax = hitmax + 4;
		ball.power = power + 1;
		ball.buffType = BuffTypeT.BURNING;
		ball.dir.set(characterDir);
		stageGame.bullets.add(ball);
		if (effected && drawing) {
			// The fire effect sits two units ahead along the facing at height 2, turned 30 degrees
			// off the yaw.
			transform.getTranslation(tmpV);
			tmpV.add(characterDir.x * 2, 0, characterDir.z * 2);
			ParticleEffekseer effek = EffekUtilA.get().magicFire1;
			effek.transform.setTranslation(tmpV.x, 2, tmpV.z);
			FixedMath.setYaw(effek.transform, norDegrees(yaw - 30));
			effek.play();
		}
	}

	public void shootOne(int frame) {
		// The unit lunges 150 along its facing first, so the area ball starts from the new
		// position.
		move(characterDir, 150);
		AirBallA ball = AirBallA.obtain();
		ball.owner = this;
		ball.setPosition(position);
		ball.camp = camp;
		ball.atk = atk + 30;
		ball.power = power;
		ball.aoe = true;
		ball.aliveTime = 20;
		ball.speed = 128;
		ball.force = 200;
		ball.dir.set(characterDir);
		stageGame.bullets.add(ball);
	}

	public void shootTwo(int frame) {
		// The central ball starts 6 above the unit and flies straight ahead; the batch of one adds
		// a pair, giving three balls in all.
		AirBallA ball = createTwoAriBall(position.x, position.y + 6, position.z);
		ball.dir.set(characterDir);
		stageGame.bullets.add(ball);
		batchCreateAirBall(1);
	}

	public void batchCreateAirBall(int count) {
		// Each i adds a pair at plus and minus i*10 degrees from yaw, so a count of 2 yields balls
		// at ±10 and ±20.
		for (int i = 1; i <= count; i++) {
			int tempangle = i * 10;
			AirBallA a1 = createTwoAriBall(position.x, position.y + 6,
					position.z);
			// changeDir leaves its result in the shared FixedMath.tmpDir, which is copied into
			// this ball's dir before the next call.
			FixedMath.changeDir(a1, yaw, tempangle);
			a1.dir.set(FixedMath.tmpDir);
			stageGame.bullets.add(a1);
			AirBallA a2 = createTwoAriBall(position.x, position.y + 6,
					position.z);
			FixedMath.changeDir(a2, yaw, -tempangle);
			a2.dir.set(FixedMath.tmpDir);
			stageGame.bullets.add(a2);
		}
	}

	/**
	 * Builds an AirBallA with the fan stats but no direction; each caller sets dir itself.
	 */
	private AirBallA createTwoAriBall(float x, float y, float z) {
		AirBallA ball = AirBallA.obtain();
		ball.owner = this;
		ball.setPosition(x, y, z);
		ball.camp = camp;
		ball.atk = atk + 30;
		ball.power = power;
		ball.hitmax = hitmax;
		ball.speed = 128;
		ball.aliveTime = 10;
		ball.force = 160;
		return ball;
	}

	public void fist() {
		Fist ball = Fist.obtain();
		ball.owner = this;
		ball.setPosition(position.x, position.y + 2, position.z);
		ball.camp = camp;
		ball.atk = atk + 30;
		ball.aliveTime = 14;
		ball.power = power + 3;
		ball.hitmax = hitmax;
		ball.speed = 180;
		ball.buffType = BuffTypeT.DIZZY;
		ball.dir.set(characterDir);
		stageGame.bullets.add(ball);
		if (effected && drawing) {
			VGame.game.playSound("audio/wulin/womanatk.mp3", position,
					selected);
			ParticleEffekseer effek = EffekUtilA.get().laser;
			// The laser effect sits four units ahead of the fist and two above it, rotated to the
			// unit's yaw.
			tmpV.set(ball.position).add(characterDir.x * 4, 2, characterDir.z * 4);
			effek.transform.setTranslation(tmpV);
			FixedMath.setYaw(effek.transform, yaw);
			effek.play();
		}
	}

	@Override
	public void skillBeforeEnd(int frame, SkillZ sz) {
	}

	@Override
	public void onDead() {
		if (effected && drawing) {
			animationController.setAnimation("woman|die", 1, 1f, null);
			VGame.game.playSound("audio/womandeath.mp3", position, selected);
		} else {
			// With no death animation to play, the unit is hidden right away.
			visible = false;
		}
	}

}
