/*
 * A ranged unit built on GameBlockT, with two skills: a plain air-ball shot and a jump that also
 * fires a slowing air ball. The constructor sets its stats and registers both skills. The skill
 * hooks then play the attack or jump animation at the start of the wind-up and create the bullet
 * when the wind-up ends. Each bullet is taken from a pool, filled from the unit's position, camp,
 * atk and characterDir, and added to stageGame.bullets. Animations and sounds run only when
 * effected and drawing are both set, while bullets and movement happen either way.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;

import var3d.net.center.VGame;

public class Rat extends GameBlockT {

	public Rat(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	/**
	 * Runs after the superclass constructor, so these stats replace any values it assigned.
	 */
	protected void init() {
		shadowRadius = 2f;
		hp = 150;
		maxhp = 150;
		ranged = true;
		attackRound = 2;
		scanRound = 4;
		speed = 38;
		initSkill();
	}

	/**
	 * Ids -100 and -101 are what skillBeforeStart and skillBeforeEnd branch on. Changing an id
	 * here without changing those branches leaves that skill with no animation and no effect.
	 */
	private void initSkill() {
		SkillZ skill = SkillZ.obtain();
		skill.id = -100;
		skill.level = 1;
		skill.cd = 30;
		skill.beforeCd = 8;
		skills.add(skill);

		SkillZ skill2 = SkillZ.obtain();
		skill2.id = -101;
		skill2.level = 1;
		skill2.cd = 60;
		skill2.beforeCd = 10;
		skills.add(skill2);
	}

	@Override
	public void render(ModelBatch b, Environment e, float dt) {
		super.render(b, e, dt);
		// Status walk marks the looping walk as started, so animate runs once per walk rather than
		// every frame. A positive backCount plays the walk in reverse.
		if (alive && (angle >= 0 && angle <= 120) && !(status == walk)) {
			animationController.animate("rat|walk", -1, backCount > 0 ? -2f : 2f, null, 0.2f);
			status = walk;
		}
	}

	@Override
	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("rat|walk", 1, 1, null, 0.2f);
		}
		status = idle;
	}

	@Override
	public void skillBeforeStart(SkillZ skill, int skillframeid) {
		if (effected && drawing) {
			if (skill.id == -100) {
				animationController.animate("rat|attack", 1, 1f, null, 0.2f);
			} else if (skill.id == -101) {
				animationController.animate("rat|jump", 1, 1, null, 0.2f);
			}
		}
	}

	@Override
	public void skillBeforeEnd(int skillframeid, SkillZ skill) {
		if (skill.id == -100) {
			shoot();
		} else if (skill.id == -101) {
			jump();
		}
	}

	/**
	 * The slowing ball is placed at the current position before move runs, so it starts where the
	 * jump begins. move then shifts the rat along characterDir by 600.
	 */
	public void jump() {
		AirBallA airBall = AirBallA.obtain();
		airBall.owner = this;
		airBall.setPosition(position.x, position.y, position.z);
		airBall.camp = this.camp;
		airBall.atk = atk + 15;
		airBall.power = 2;
		airBall.force = 60;
		airBall.buffType = BuffTypeT.SPEED_SLOW;
		airBall.dir.set(characterDir);
		airBall.aliveTime = 8;
		stageGame.bullets.add(airBall);
		if (effected && drawing) {
			VGame.game.playSound("audio/dragon/atk.mp3", airBall.position);
		}
		move(characterDir, 600);
	}

	/**
	 * Same bullet type as jump but with no power, force or buff, and half its aliveTime (4 against
	 * 8).
	 */
	public void shoot() {
		AirBallA airball = AirBallA.obtain();
		airball.owner = this;
		airball.setPosition(position.x, position.y, position.z);
		airball.camp = this.camp;
		airball.atk = atk + 15;
		airball.dir.set(characterDir);
		airball.aliveTime = 4;

		stageGame.bullets.add(airball);
		if (effected && drawing) {
			VGame.game.playSound("audio/dragon/atk.mp3", airball.position);
		}
	}


	/**
	 * When the unit is not drawn there is no death animation to wait for, so it is hidden at once.
	 */
	@Override
	public void onDead() {
		if (effected && drawing) {
			animationController.animate("rat|die", 1, 1, null, 0.2f);
			VGame.game.playSound("audio/dragon/die.mp3", position);
		} else {
			visible = false;
		}
	}
}
