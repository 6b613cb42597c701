/*
 * Defines a wolf unit on top of GameBlockT. init sets its scan and attack rounds, its speed and
 * one skill. render runs the looping walk animation and a periodic running sound, and when the
 * skill's pre-cast starts the wolf fires an AirBallNone along its facing. Animations and sounds
 * play only while the unit is both effected and drawing; otherwise death just hides it.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallNone;

import var3d.net.center.VGame;

public class Wolf extends GameBlockT {

	/**
	 * Time accumulated while walking, used to space out the running sound in render.
	 */
	private float dcount;

	public Wolf(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	protected void init() {
		scanRound = 3;
		attackRound = 1;
		speed = 45;
		initSkill();
	}

	/**
	 * Registers the single skill whose pre-cast start triggers shoot().
	 */
	private void initSkill() {
		SkillZ sz = SkillZ.obtain();
		sz.id = -100;
		sz.level = 1;
		sz.cd = 25;
		sz.beforeCd = 5;
		skills.add(sz);
	}

	@Override
	public void render(ModelBatch batch, Environment environment, float dt) {
		super.render(batch, environment, dt);
		if (!alive) {
			return;
		}
		// Walk only while angle is within 0..120; status walk marks the loop as started so it is not
		// restarted every frame, and status attack also blocks it.
		if (angle >= 0 && angle <= 120) {
			if (status != walk && status != attack && !animationController.inAction) {
				animationController.animate("wolf|walk", -1, 1f, null,
						0.2f);
				status = walk;
			}
			// dcount grows only while the walk condition holds. Once the total passes 8 the run
			// sound plays and the count restarts from zero. With a dt of 0.5 that is once every 17
			// frames, since 16 frames reach exactly 8, which does not pass.
			dcount += dt;
			if (dcount > 8) {
				dcount = 0;
				VGame.game.playSound("audio/wolf/wolfrun.mp3", position);
			}
		}
	}

	@Override
	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("wolf|idle", 1, 1f, null, 0.2f);
		}
		status = idle;
	}

	@Override
	public void skillBeforeStart(SkillZ sz, int frame) {
		// The projectile is spawned whether or not the unit is drawn; only the animation and sound
		// below are gated.
		shoot();
		if (effected && drawing) {
			animationController.animate("wolf|attack", 1, 1f, null, 0.2f);
			VGame.game.playSound("audio/wolf/wolfatk.mp3", position);
		}
	}

	public void shoot() {
		AirBallNone ball = AirBallNone.obtain();
		ball.owner = this;
		ball.setPosition(position.x, position.y, position.z);
		ball.camp = camp;
		ball.atk = 18;
		ball.dir.set(characterDir);
		ball.aliveTime = 4;
		stageGame.bullets.add(ball);
	}

	@Override
	public void skillBeforeEnd(int frame, SkillZ sz) {
	}

	@Override
	public void onDead() {
		if (effected && drawing) {
			animationController.setAnimation("wolf|die", 1, 1f, null);
			VGame.game.playSound("audio/wolf/wolfdie.mp3", position);
		} else {
			// With no death animation to play, the unit is hidden at once.
			visible = false;
		}
	}

}
