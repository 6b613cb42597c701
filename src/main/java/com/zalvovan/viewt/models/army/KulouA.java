/*
 * KulouA is a ranged unit with one skill that fires a slow ball. The attack clip plays at 0.6
 * speed when the skill's lead-in starts. skillBeforeCding spawns the ball at offset 12 within that
 * lead-in, whose beforeCd is 36. render and onIdle keep status matched to the walk and idle clips.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallNone;

import var3d.net.center.VGame;

public class KulouA extends GameBlockT {

	public KulouA(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	protected void init() {
		ranged = true;
		scanRound = 3;
		attackRound = 3;
		speed = 22;
		initSkill();
	}

	private void initSkill() {
		SkillZ s = SkillZ.obtain();
		s.id = -100;
		s.level = 1;
		s.cd = 40;
		s.beforeCd = 36;
		skills.add(s);
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment, float dt) {
		super.render(modelBatch, environment, dt);
		if (alive && angle >= 0 && angle <= 120 && status != walk && status != attack) {
			// Walk plays backwards while backCount is positive. Status walk prevents a restart on
			// every render.
			animationController.animate("kulou|walk", -1, backCount > 0 ? -1 : 1, null, 0.2f);
			status = walk;
		}
	}

	@Override
	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("kulou|idle", 1, 1, null, 0.2f);
		}

		// Status is set even when the idle clip is skipped, so the walk check in render stays
		// consistent.
		status = idle;
	}

	@Override
	public void skillBeforeStart(SkillZ skill, int frame) {
		if (effected && drawing) {
			animationController.animate("kulou|attack", 1, 0.6f, null, 0.2f);
		}
	}

	@Override
	public void skillBeforeCding(SkillZ skill, int frame) {
		// An exact match fires once per use, e.g. a lead-in starting at frame 200 fires at 212.
		if (frame == skill.beforeCdStartFrameId + 12) {
			shoot();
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
		// This ball is weaker, slower and longer-lived than Hook's: atk 6, speed 80, aliveTime 14.
		ball.atk = 6;
		ball.aliveTime = 14;
		ball.speed = 80;
		ball.dir.set(characterDir);
		stageGame.bullets.add(ball);
		if (effected && drawing) {
			VGame.game.playSound("audio/fire/spear.mp3", position);
		}
	}

	@Override
	public void onDead() {
		if (effected && drawing) {
			animationController.setAnimation("kulou|die", 1, 1, null);
			VGame.game.playSound("audio/zombie/death.mp3", position);
		} else {
			visible = false;
		}
	}
}
