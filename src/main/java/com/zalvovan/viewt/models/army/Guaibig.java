/*
 * Defines a heavy, slow unit with 200 hp, a 3-unit shadow and two skills. Skill -100 fires a short
 * AirBallA push and skill -101 throws a stunning Stone. skillBeforeStart plays the clip for each
 * id when drawn. skillBeforeEnd spawns the matching bullet into stageGame.bullets every time, so
 * the hit always follows the wind-up of 8 or 18 frames.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;
import com.zalvovan.viewt.models.bullet.Stone;

import var3d.net.center.VGame;

public class Guaibig extends GameBlockT {

	public Guaibig(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	protected void init() {
		shadowRadius = 3;
		maxhp = 200;
		hp = 200;
		scanRound = 4;
		attackRound = 3;
		// Speed 24 and mass 90 make this unit slower and heavier than the others built the same
		// way.
		speed = 24;
		mass = 90;
		initSkill();
	}

	private void initSkill() {
		SkillZ s = SkillZ.obtain();
		s.id = -100; // normal attack
		s.level = 1;
		s.cd = 50;
		s.beforeCd = 8;
		skills.add(s);

		s = SkillZ.obtain();
		s.id = -101; // stone throw
		s.level = 1;
		s.cd = 160;
		s.beforeCd = 18;
		skills.add(s);
	}

	@Override
	public void render(ModelBatch batch, Environment environments, float delta) {
		super.render(batch, environments, delta);
		if (alive) {
			if (angle >= 0 && angle <= 120) {
				// Starts the walk clip once on entering status walk. Status attack is not interrupted.
				if (status != walk && status != attack) {
					animationController.animate("guaibig|walk", -1, 1.f, null, 0.2f);
					status = walk;
				}
			}
		}
	}

	@Override
	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("guaibig|idle", 1, 1.f, null, 0.2f);
		}
		status = idle;
	}

	@Override
	public void skillBeforeStart(SkillZ z, int frameId) {
		if (effected && drawing) {
			if (z.id == -100) {
				animationController.animate("guaibig|attack", 1, 1.f, null, 0.2f);
			} else if (z.id == -101) {
				animationController.animate("guaibig|throw", 1, 1.f, null, 0.2f);
			}
		}
	}

	@Override
	public void skillBeforeEnd(int frameId, SkillZ z) {
		if (z.id == -100) {
			shoot();
		} else if (z.id == -101) {
			shootOne();
		}
	}

	public void shoot() {
		AirBallA b = AirBallA.obtain();
		b.owner = this;
		// The height is a fixed 2 rather than position.y, so the ball travels at ground level.
		b.setPosition(position.x, 2, position.z);
		{
			b.camp = camp;
			b.atk = atk + 20;
			b.aliveTime = 12;
			b.force = 20;
		}
		b.dir.set(characterDir);
		stageGame.bullets.add(b);
	}

	public void shootOne() {
		Stone b = Stone.obtain();
		b.owner = this;
		b.setPosition(position.x, 2.4f, position.z);
		{
			b.camp = camp;
			b.atk = atk + 5;
			b.aliveTime = 20;
			b.speed = 100;
			// The stone hits at most 2 targets, each with a force of 200 and a dizzy buff of value
			// 40.
			b.hitmax = 2;
			b.force = 200;
			b.buffType = BuffTypeT.DIZZY;
			b.buffValue = 40;
		}
		b.dir.set(characterDir);
		stageGame.bullets.add(b);
		// The thrower moves 200 along characterDir only after the stone is placed, so the stone
		// starts from where it stood before the lunge.
		move(characterDir, 200);
		if (effected && drawing)
			VGame.game.playSound("audio/wulin/roundkick.mp3", position);
	}

	@Override
	public void onDead() {
		if (effected && drawing) {
			// The death clip plays at 0.8 speed; an undrawn unit is simply hidden.
			animationController.setAnimation("guaibig|die", 1, 0.8f, null);
			VGame.game.playSound("audio/guai/death.wav", position);
		} else
			visible = false;
	}
}
