/*
 * KnightA is a melee unit with a strike skill and a guard skill. Skill -100 spawns a short-lived
 * spark at the knight when its lead-in ends. Skill -101 applies a DEFEND buff as soon as its
 * lead-in starts. Animations and sounds play only when effected and drawing are set, but the spark
 * and the buff are applied either way.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.SparkA;

import var3d.net.center.VGame;

public class KnightA extends GameBlockT {

	public KnightA(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	protected void init() {
		hp = 130;
		maxhp = 130;
		scanRound = 4;
		attackRound = 2;
		mass = 40;
		initSkill();
	}

	private void initSkill() {
		SkillZ s = SkillZ.obtain();
		s.id = -100;
		s.level = 1;
		s.cd = 20;
		s.beforeCd = 10;
		skills.add(s);
		s = SkillZ.obtain();
		s.id = -101;
		s.level = 1;
		s.cd = 300;
		s.beforeCd = 50;
		skills.add(s);
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment, float dt) {
		super.render(modelBatch, environment, dt);
		if (alive && angle >= 0 && angle <= 120 && status != walk && status != attack) {
			animationController.animate("knight|walk", -1, 1, null, 0.2f);
			status = walk;
		}
	}

	@Override
	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("knight|walk", 1, 1, null, 0.2f);
		}
		// Idle status lets render start the walk loop again once angle is back within 0 to 120.
		status = idle;
	}

	@Override
	public void skillBeforeStart(SkillZ skill, int frame) {
		// The buff is applied before the effects check, so it takes hold even when nothing is
		// drawn.
		if (skill.id == -101) {
			shootOne(frame);
		}
		if (effected && drawing) {
			if (skill.id == -100) {
				animationController.animate("knight|attack", 1, 1, null, 0.2f);
			} else {
				if (skill.id == -101) {
					animationController.animate("knight|defend", 1, 1, null, 0.2f);
					VGame.game.playSound("audio/wulin/swoosh.mp3", position);
				}
			}
		}
	}

	@Override
	public void skillBeforeEnd(int frame, SkillZ skill) {
		if (skill.id == -100) {
			shoot();
		}
	}

	public void shoot() {
		SparkA sparkA = SparkA.obtain();
		sparkA.owner = this;
		sparkA.setPosition(this.position.x, position.y, position.z);
		sparkA.camp = this.camp;
		// Damage is the unit's atk plus 12, e.g. atk 5 gives a spark of 17.
		sparkA.atk = atk + 12;
		sparkA.dir.set(characterDir);
		sparkA.aliveTime = 4;
		stageGame.bullets.add(sparkA);
	}

	public void shootOne(int frame) {
		// The buff is given the current frame and the value 40.
		addBuff(frame, BuffTypeT.DEFEND, 40);
	}

	@Override
	public void onDead() {
		if (effected && drawing) {
			animationController.setAnimation("knight|die", 1, 1, null);
			VGame.game.playSound("audio/death.mp3", position);
		} else {
			visible = false;
		}
	}
}
