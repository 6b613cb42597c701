/*
 * Defines a demon unit with 80 hp, scan and attack rounds of 3 and 2, and a single skill with id
 * -100. When that skill runs, skillBeforeStart steps the demon 300 along characterDir and plays
 * the attack clip and sound. skillBeforeEnd then spawns one AirBallA aimed along characterDir.
 * Clips and sounds are gated on effected && drawing, but status, movement and bullets change
 * either way.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;

import var3d.net.center.VGame;

public class Demon extends GameBlockT {

	public Demon(Model model, float x, float y, float z) {
		super(model,x, y, z, true);
		init();
	}

	protected void init() {
		scanRound = 3;
		attackRound = 2;
		maxhp = 80;
		hp = 80;
		initSkill();
	}

	private void initSkill() {
		SkillZ s = SkillZ.obtain();
		s.id = -100;
		s.level = 1;
		s.cd = 25;
		s.beforeCd = 10;
		skills.add(s);
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment, float delta) {
		super.render(modelBatch, environment, delta);
		// The walk loop starts only when the unit is alive, angle is in 0..120, status is neither
		// walk nor attack, and no one-shot action is playing. Setting status to walk stops the loop from
		// restarting every frame.
		if (alive && (angle >= 0 && angle <= 120) && (status != walk && status != attack) && !animationController.inAction) {
			animationController.animate("demon|cwal", -1, 2f, null, 0.2f);
			status = walk;
		}
	}

	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("demon|idle", 1, 1f, null, 0.2f);
		}
		// status becomes idle even when no clip plays, so render can restart the walk loop once
		// angle is back in 0..120.
		status = idle;
	}
	
	@Override
	public void skillBeforeStart(SkillZ s, int frameId) {
		// The step is taken outside the effected && drawing check, so the unit moves even when it
		// is not drawn.
		move(characterDir, 300);
		if (effected && drawing) {
			animationController.animate("demon|attack", 1, 1f, null, 0.2f);
			VGame.game.playSound("audio/zombie/attack.mp3", position, isMy);
		}
	}

	@Override
	public void skillBeforeEnd(int frameId, SkillZ s) {
		shoot();
	}

	public void shoot() {
		AirBallA bullet = AirBallA.obtain();
		bullet.owner = this;
		bullet.setPosition(position.x, position.y, position.z);
		bullet.camp = camp;
		bullet.func = 1;
		// Damage is a flat 20 that does not read the unit's atk field. The bullet takes camp and
		// characterDir as they are at the moment of the call.
		bullet.atk = 20;
		bullet.dir.set(characterDir);
		bullet.aliveTime = 4;
		stageGame.bullets.add(bullet);
	}
	
	@Override
	public void onDead() {
		if (effected && drawing) {
			animationController.setAnimation("demon|die", 1, 1f, null);
			VGame.game.playSound("audio/zombie/death.mp3", position);
		} else {
			// With nothing drawn there is no die clip to play, so the model is hidden at once.
			visible = false;
		}
	}
	
}
