/*
 * LowA is a fast melee unit with one skill that spawns a spark when its lead-in ends. render loops
 * the walk clip at double speed while moving, and onAttackEffect plays a damage clip. The idle,
 * attack and death visuals run only when effected and drawing are set.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.SparkA;

import var3d.net.center.VGame;

public class LowA extends GameBlockT {

	public LowA(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	protected void init() {
		scanRound = 3;
		attackRound = 1;
		maxhp = 32;
		hp = 32;
		// Its speed of 50 is more than twice the 22 used by Hook and KulouA.
		speed = 50;
		initSkill();
	}

	private void initSkill() {
		{
			SkillZ skill = SkillZ.obtain();
			skill.id = -100;
			skill.level = 1;
			skill.cd = 20;
			skill.beforeCd = 10;
			skills.add(skill);
		}
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment, float dt) {
		super.render(modelBatch, environment, dt);
		if (alive && angle >= 0 && angle <= 120 && status != walk && status != attack) {
			// A playback speed of 2 plays the walk loop twice as fast, and walk status keeps it
			// from restarting on each render.
			animationController.animate("sm|walk", -1, 2, null, 0.2f);
			status = walk;
		}
	}

	@Override
	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("sm|idle", 1, 1, null, 0.2f);
		}

		status = idle;
	}

	@Override
	public void onAttackEffect() {
		animationController.animate("sm|damage", 1, 1, null, 0.2f);
	}

	@Override
	public void skillBeforeStart(SkillZ skill, int frame) {
		if (effected && drawing) {
			animationController.animate("sm|attack", 1, 1, null, 0.2f);
		}
	}

	@Override
	public void skillBeforeEnd(int frame, SkillZ skill) {
		// The spark is spawned whether or not the unit is drawn.
		shoot();
	}

	public void shoot() {
		SparkA sparkA = SparkA.obtain();
		sparkA.owner = this;
		sparkA.setPosition(this.position.x, position.y, position.z);
		sparkA.camp = this.camp;
		// Spark damage is the unit's atk plus 8.
		sparkA.atk = atk + 8;
		sparkA.dir.set(characterDir);
		sparkA.aliveTime = 4;
		stageGame.bullets.add(sparkA);
	}

	@Override
	public void onDead() {
		if (effected && drawing) {
			// The die clip plays once at 0.8 speed and starts at once, without a blend.
			animationController.setAnimation("sm|die", 1, 0.8f, null);
			VGame.game.playSound("audio/low/death.mp3", position);
		} else {
			visible = false;
		}
	}
}
