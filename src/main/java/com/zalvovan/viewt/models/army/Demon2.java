/*
 * Defines a heavier demon unit with 200 hp, mass 100 and one skill (id -100, cd 40, beforeCd 16).
 * All of its attack work happens in skillBeforeStart: shoot spawns an AirBallA and then moves the
 * unit 300 along characterDir, which leaves skillBeforeEnd empty. render starts a looping walk
 * clip when the unit is alive and angle is within 0..120. onIdle, onDead and onAttackEffect swap
 * in their own clips.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;

import var3d.net.center.VGame;

public class Demon2 extends GameBlockT {

	public Demon2(Model model, float x, float y, float z) {
		super(model,x, y, z, true);
		init();
	}

	protected void init() {
		scanRound = 2;
		attackRound = 2;
		maxhp = 200;
		hp = 200;
		mass = 100;
		initSkill();
	}

	private void initSkill() {
		SkillZ s = SkillZ.obtain();
		s.id = -100;
		s.level = 1;
		s.cd = 40;
		s.beforeCd = 16;
		skills.add(s);
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment, float delta) {
		super.render(modelBatch, environment, delta);
		// Same walk-start rule as Demon, but the loop plays at speed 1 instead of 2.
		if (alive && (angle >= 0 && angle <= 120) && (status != walk && status != attack) && !animationController.inAction) {
			animationController.animate("demon2|walk", -1, 1f, null, 0.2f);
			status = walk;
		}
	}

	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("demon2|idle", 1, 1f, null, 0.2f);
		}
		status = idle;
	}
	
	@Override
	public void skillBeforeStart(SkillZ s, int frameId) {
		shoot();
		if (effected && drawing) {
			animationController.animate("demon2|run", 1, 1f, null, 0.2f);
			VGame.game.playSound("audio/wulin/manatk2.mp3", position);
		}
	}
	
	@Override
	public void onAttackEffect() {
		animationController.animate("demon2|hit", 1, 1f, null, 0.2f);
	}

	@Override
	public void skillBeforeEnd(int frameId, SkillZ s) {
		
	}

	public void shoot() {
		AirBallA bullet = AirBallA.obtain();
		bullet.owner = this;
		// The bullet takes its position before move runs at the end of this method, so it starts
		// where the unit stood when the skill began.
		bullet.setPosition(position.x, position.y, position.z);
		bullet.camp = camp;
		// Damage scales with the unit: for atk 10 the bullet carries atk 16. It also has hitmax 4
		// and a strong knockback force of 320.
		bullet.atk = atk + 6;
		bullet.hitmax = 4;
		bullet.force = 320;
		bullet.speed = 120;
		bullet.dir.set(characterDir);
		bullet.aliveTime = 10;
		stageGame.bullets.add(bullet);
		move(characterDir, 300);
	}
	
	@Override
	public void onDead() {
		if (effected && drawing) {
			animationController.setAnimation("demon2|die", 1, 1f, null);
			VGame.game.playSound("audio/orc/death.mp3", position);
		} else {
			// When not drawn, the unit is hidden straight away instead of playing the die clip.
			visible = false;
		}
	}
	
}
