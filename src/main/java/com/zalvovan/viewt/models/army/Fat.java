/*
 * Builds a unit that runs on a looping animation and has one skill, -100. At the start of the
 * skill it fires a short-lived air ball. When the wind-up ends, it moves 100 along characterDir.
 * shoot is called outside the effected && drawing check, so the ball is spawned whether or not
 * anything is drawn.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;

import var3d.net.center.VGame;

/**
 * 胖子
 */
public class Fat extends GameBlockT {

	public Fat(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	@Override
	protected void init() {
		scanRound = 3;
		attackRound = 2;
		speed = 45;
		initSkill();
	}

	private void initSkill() {
		SkillZ skill0 = SkillZ.obtain();
		skill0.id = -100;
		skill0.level = 1;
		skill0.cd = 35;
		skill0.beforeCd = 30;
		skills.add(skill0);
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment,
			float delta) {
		super.render(modelBatch, environment, delta);
		// The run loop starts only while alive, with angle in 0..120, status neither walk nor
		// attack, and no action playing. Setting status to walk stops it restarting every frame.
		if (alive && angle >= 0 && angle <= 120) {
			if (status != walk && status != attack && !animationController.inAction) {
				animationController.animate("fat|run", -1, 1f, null, 0.2f);
				status = walk;
			}
		}
	}


	@Override
	public void onIdle() {
		// The idle clip plays once when drawn, but status is set to idle regardless, so render can
		// start the run loop again.
		if (effected && drawing) {
			animationController.animate("fat|idle", 1, 1f, null, 0.2f);
		}
		status = idle;
	}

	@Override
	public void skillBeforeStart(SkillZ skill, int fid) {
		// The ball is released at skill start, not after the 30-frame beforeCd wind-up.
		shoot();
		if (effected && drawing) {
			animationController.animate("fat|attack", 1, 1f, null, 0.2f);
		}
	}

	@Override
	public void skillBeforeEnd(int fid, SkillZ skill) {
		// After the wind-up the unit lunges, moving by 100 along characterDir.
		move(characterDir, 100);
	}

	public void shoot() {
		AirBallA ball = AirBallA.obtain();
		ball.owner = Fat.this;
		// The ball spawns at the unit's full position, including its y.
		ball.setPosition(position.x, position.y, position.z);
		ball.camp = camp;
		ball.atk = 20;
		ball.dir.set(characterDir);
		ball.aliveTime = 5;
		stageGame.bullets.add(ball);
	}

	@Override
	public void onDead() {
		if (effected && drawing) {
			// setAnimation switches clips with no blend time, unlike the 0.2 transition passed to
			// animate elsewhere.
			animationController.setAnimation("fat|die", 1, 1f, null);
			VGame.game.playSound("audio/guai/death.wav", position);
		} else {
			visible = false;
		}
	}

}
