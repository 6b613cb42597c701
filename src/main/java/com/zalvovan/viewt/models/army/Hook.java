/*
 * Hook is a ranged unit with two skills, and skillBeforeCding fires each skill's shots at frame
 * offsets from the start of its lead-in. Skill -100 fires two straight balls from the unit. Skill
 * -101 fires one ball placed ahead of the unit and aimed back at it. render and onIdle keep status
 * in step with the walk and idle clips, and visuals run only when effected and drawing are both
 * set.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallNone;

import var3d.net.center.VGame;

public class Hook extends GameBlockT {

	public Hook(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	protected void init() {
		ranged = true;
		scanRound = 3;
		attackRound = 3;
		speed = 22;
		maxhp = 100;
		hp = 100;
		mass = 80;
		initSkill();
	}

	private void initSkill() {
		SkillZ s = SkillZ.obtain();
		s.id = -100;
		s.level = 1;
		s.cd = 30;
		// A beforeCd of 12 spans the shot offsets 4 and 8, and skill -101 below uses 36 to span
		// its shot at offset 24.
		s.beforeCd = 12;
		skills.add(s);
		s = SkillZ.obtain();
		s.id = -101;
		s.level = 1;
		s.cd = 60;
		s.beforeCd = 36;
		skills.add(s);
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment, float dt) {
		super.render(modelBatch, environment, dt);
		// Status walk marks the walk clip as running so it is not restarted every render. A speed of
		// -1 plays it backwards while backCount is positive.
		if (alive && angle >= 0 && angle <= 120 && status != walk && status != attack) {
			animationController.animate("hook|walk", -1, backCount > 0 ? -1 : 1, null, 0.2f);
			status = walk;
		}
	}

	@Override
	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("hook|idle", 1, 1, null, 0.2f);
		}
		// Status is set even when nothing is drawn, so the walk check in render behaves the same
		// either way.
		status = idle;
	}

	@Override
	public void skillBeforeStart(SkillZ skill, int frame) {
		if (effected && drawing) {
			if (skill.id == -100) {
				animationController.animate("hook|attack", 1, 1, null, 0.2f);
			} else {
				if (skill.id == -101) {
					animationController.animate("hook|hook", 1, 1, null, 0.2f);
				}
			}
		}
	}

	@Override
	public void skillBeforeCding(SkillZ skill, int frame) {
		if (skill.id == -100) {
			// Exact frame matches fire each shot once, e.g. a lead-in starting at frame 100 fires
			// at 104 and 108.
			if (frame == skill.beforeCdStartFrameId + 4) {
				shoot();
			} else if (frame == skill.beforeCdStartFrameId + 8) {
				shoot();
			}
		} else {
			if (skill.id == -101) {
				if (frame == skill.beforeCdStartFrameId + 24) {
					shootOne();
				}
			}
		}

	}

	@Override
	public void skillBeforeEnd(int frame, SkillZ skill) {

	}

	public void shoot() {
		AirBallNone ball = AirBallNone.obtain();
		ball.owner = this;
		ball.setPosition(this.position.x, 1, this.position.z);// 高一点，以免被地面卡住
		ball.camp = this.camp;
		ball.atk = 8;
		ball.aliveTime = 4;
		ball.speed = 140;
		ball.dir.set(characterDir);
		stageGame.bullets.add(ball);
	}

	public void shootOne() {
		// The shared tmpV and tmpDir serve as scratch: the position plus characterDir scaled by
		// 1900 through FixedMath gives the spawn point.
		transform.getTranslation(tmpV);
		tmpDir.set(characterDir);
		FixedMath.scl(tmpDir, 1900);
		FixedMath.add(tmpV, tmpDir);
		AirBallNone ball = AirBallNone.obtain();
		ball.owner = this;
		ball.setPosition(tmpV.x, 1, tmpV.z);// 高一点，以免被地面卡住
		ball.camp = this.camp;
		ball.atk = 10;
		ball.aliveTime = 8;
		ball.speed = 140;
		ball.force = 180;
		ball.power = 2;
		// The direction is characterDir reversed with y set to 0, so the ball travels back toward
		// the unit.
		ball.dir.set(-characterDir.x, 0, -characterDir.z);
		stageGame.bullets.add(ball);
		if (effected && drawing) {
			VGame.game.playSound("audio/fire/spear.mp3", position);
		}
	}

	@Override
	public void onDead() {
		if (effected && drawing) {
			// setAnimation switches to the die clip at once instead of blending into it as animate
			// does.
			animationController.setAnimation("hook|die", 1, 1, null);
			VGame.game.playSound("audio/zombie/death.mp3", position);
		} else {
			visible = false;
		}
	}
}
