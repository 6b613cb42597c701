/*
 * Defines a unit with 140 hp and two skills. Skill -100 fires a piercing AirBallA and skill -101
 * fires a burning PushFire. Both wait through a 20-frame wind-up, during which skillBeforeStart
 * plays the matching clip when drawn. skillBeforeEnd then spawns the bullet into stageGame.bullets
 * whether or not the unit is drawn. Only the -101 shot adds a fire particle effect.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;
import com.zalvovan.viewt.models.bullet.PushFire;

import var3d.net.center.VGame;

/**
 * 弹道贯穿
 */
public class Guai2 extends GameBlockT {

	public Guai2(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	/**
	 * Sets the stats, with mass 80 making this unit twice as heavy as Guai1, then appends both
	 * skills.
	 */
	protected void init() {
		maxhp = 140;
		hp = 140;
		scanRound = 4;
		attackRound = 2;
		mass = 80;
		initSkill();
	}

	private void initSkill() {
		SkillZ s = SkillZ.obtain();
		s.id = -100; // normal attack
		s.level = 1;
		s.cd = 22;
		s.beforeCd = 20;
		skills.add(s);

		s = SkillZ.obtain();
		s.id = -101; // fire
		s.level = 1;
		s.cd = 60;
		s.beforeCd = 20;
		skills.add(s);
	}

	@Override
	public void render(ModelBatch batch, Environment environments, float delta) {
		super.render(batch, environments, delta);
		if (alive) {
			if (angle >= 0 && angle <= 120) {
				// Starts the run clip once, at 0.8 speed, on entering status walk. Status attack is not
				// interrupted.
				if (status != walk && status != attack) {
					animationController.animate("guai2|run", -1, .8f, null, 0.2f);
					status = walk;
				}
			}
		}
	}

	@Override
	public void onIdle() {
		if (effected && drawing)
			animationController.animate("guai2|run", 1, 1.f, null, 0.2f); // guai2 just has
															// run
		status = idle;
	}

	@Override
	public void skillBeforeStart(SkillZ z, int frameId) {
		if (effected && drawing) {
			if (z.id == -100) {
				animationController.animate("guai2|attack", 1, 1.f, null, 0.2f);
			} else if (z.id == -101) {
				animationController.animate("guai2|attack2", 1, 1.f, null, 0.2f);
				VGame.game.playSound("audio/guai/fire.mp3", position);
			}
		}
	}

	@Override
	public void skillBeforeEnd(int frameId, SkillZ z) {
		// Skills with other ids spawn nothing here, so each new id needs its own branch.
		if (z.id == -100) {
			shoot();
		} else if (z.id == -101) {
			shootOne();
		}
	}

	public void shoot() {
		AirBallA b = AirBallA.obtain();
		b.owner = this;
		b.setPosition(position.x, position.y + 2, position.z);
		{
			b.camp = camp;
			b.atk = atk + 20;
			// The aliveTime of 12 is twice Guai1's ball, so this piercing shot reaches farther
			// along characterDir.
			b.func = 1; // 贯穿攻击
			b.aliveTime = 12;
		}
		b.dir.set(characterDir);
		stageGame.bullets.add(b);
	}

	public void shootOne() {
		PushFire b = PushFire.obtain();
		b.owner = this;
		b.setPosition(position.x, position.y + 2, position.z); // set pos+y
		{
			b.camp = camp;
			b.atk = atk + 20;
			b.aliveTime = 10;
			b.speed = 120;
			b.force = 10;
		}
		b.dir.set(characterDir);
		// The buff is set after the direction; every bullet field is filled before
		// stageGame.bullets.add, so the order inside this block does not matter.
		b.buffType = BuffTypeT.BURNING;
		stageGame.bullets.add(b);
		if (effected && drawing) {
			ParticleEffekseer fire = EffekUtilA.get().magicFire1;
			// The effect's x and z come from the render transform, pushed 3 units along
			// characterDir, while its y comes from position.y plus 2 to line up with the bullet.
			transform.getTranslation(tmpV);
			tmpV.add(characterDir.x * 3, 0, characterDir.z * 3);
			fire.transform.setTranslation(tmpV.x, position.y + 2.f, tmpV.z);
			// The effect yaw is the unit's yaw minus 30, passed through norDegrees so it stays in
			// range.
			FixedMath.setYaw(fire.transform, norDegrees(yaw - 30));
			fire.play();
		}
	}

	@Override
	public void onDead() {
		if (effected && drawing) {
			// An undrawn unit is hidden at once rather than playing the death clip.
			animationController.setAnimation("guai2|die", 1, 1.f, null);
			VGame.game.playSound("audio/guai/death.wav", position);
		} else
			visible = false;
	}
}
