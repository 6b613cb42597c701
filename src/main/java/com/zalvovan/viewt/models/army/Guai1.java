/*
 * Defines a unit with 120 hp and one skill, -100. When drawn, skillBeforeStart plays the attack
 * clip. skillBeforeEnd always spawns a short-lived AirBallA that slows its target, so the hit
 * lands when the 4-frame wind-up finishes.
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

/**
 * 最简单最辣鸡，最基础的怪物
 */
public class Guai1 extends GameBlockT {
	public Guai1(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	/**
	 * Sets the stats and then appends the single skill; the constructor calls this after super.
	 */
	protected void init() {
		maxhp = 120;
		hp = 120;
		scanRound = 4;
		attackRound = 2;
		mass = 40;
		initSkill();
	}

	private void initSkill() {
		SkillZ s = SkillZ.obtain();
		s.id = -100; // normal attack
		s.level = 1;
		s.cd = 30;
		s.beforeCd = 4;
		skills.add(s);
	}

	@Override
	public void render(ModelBatch batch, Environment environments, float delta) {
		super.render(batch, environments, delta);
		if (alive) {
			if (angle >= 0 && angle <= 120) {
				// Starts the run clip once on entering status walk. Status attack is not interrupted.
				if (status != walk && status != attack) {
					animationController.animate("guai|run", -1, 1.f, null, 0.2f);
					status = walk;
				}
			}
		}
	}

	@Override
	public void onIdle() {
		// Status is reset to idle whether drawn or not, so render starts the run clip again on the
		// next move.
		if (effected && drawing)
			animationController.animate("guai|idle", 1, 1.f, null, 0.2f);
		status = idle;
	}

	@Override
	public void skillBeforeStart(SkillZ z, int frameId) {
		if (effected && drawing) {
			animationController.animate("guai|attack", 1, 1.f, null, 0.2f);
		}
	}

	@Override
	public void skillBeforeEnd(int frameId, SkillZ z) {
		shoot();
	}

	public void shoot() {
		AirBallA b = AirBallA.obtain();
		b.owner = this;
		b.setPosition(position.x, position.y, position.z);
		{
			b.camp = camp;
			b.atk = atk + 10;
			b.dir.set(characterDir);
			// A life of 6 keeps the ball close to the unit, and a buffValue of 20 sets the
			// strength of the slow it applies.
			b.aliveTime = 6;
			b.buffType = BuffTypeT.SPEED_SLOW;
			b.buffValue = 20;
		}
		stageGame.bullets.add(b);
	}

	@Override
	public void onDead() {
		// The death clip plays at 0.8 speed when drawn; otherwise the unit is hidden at once.
		if (effected && drawing) {
			animationController.setAnimation("guai|die", 1, 0.8f, null);
			VGame.game.playSound("audio/guai/die.mp3", position);
		} else
			visible = false;
	}
}
