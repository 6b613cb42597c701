/*
 * A heavy mech unit with two skills: a slowing missile shot, and a speed buff that also turns
 * movement into a trail of area bullets. skillBeforeStart plays the wind-up animation, sound or
 * effect. skillBeforeCding fires each skill's gameplay effect on one set frame after the wind-up
 * began, and skillBeforeEnd does nothing. While SPEED_UP is positive, render picks the run loop
 * when a walk starts, and onMoveForward spawns a bullet every fourth step.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallNone;

import var3d.net.center.VGame;

public class RoadRoller extends GameBlockT {

	public RoadRoller(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	protected void init() {
		scanRound = 3;
		attackRound = 2;
		speed = 18;
		maxhp = 400;
		hp = 400;
		mass = 400;
		isMech = true;
		initSkill();
	}

	/**
	 * Skill -100 reaches shoot and skill -101 reaches shootOne, both through skillBeforeCding. The
	 * cd of 200 makes the speed buff the much rarer of the two.
	 */
	private void initSkill() {
		SkillZ skill = SkillZ.obtain();
		skill.id = -100;
		skill.level = 1;
		skill.cd = 50;
		skill.beforeCd = 16;
		skills.add(skill);

		SkillZ skill2 = SkillZ.obtain();
		skill2.id = -101;
		skill2.level = 1;
		skill2.cd = 200;
		skill2.beforeCd = 8;
		skills.add(skill2);
	}

	@Override
	public void render(ModelBatch b, Environment e, float dt) {
		super.render(b, e, dt);
		// Run or walk is chosen only when walking starts. A buff gained while status is already walk
		// does not switch the animation here.
		if (alive && (angle >= 0 && angle <= 120) && (!(status == walk)) && !(status == attack)) {
			if (buffs[BuffTypeT.SPEED_UP] > 0) {
				animationController.animate("roadroller|run", -1, backCount > 0 ? -1f : 1f, null, 0.2f);
			} else {
				animationController.animate("roadroller|walk", -1, backCount > 0 ? -1f : 1f, null, 0.2f);
			}
			status = walk;
		}
	}

	@Override
	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("roadroller|walk", 1, 1.0f, null, 0.2f);
		}
		status = idle;
	}

	/**
	 * Fires only while SPEED_UP is positive and only when step is a multiple of 4. For example,
	 * steps 0, 4 and 8 each spawn a bullet and steps 1 to 3 do not. The bullet uses a fixed atk of
	 * 8 rather than the unit's atk. It is placed at height 1 at the roller's own x and z with its
	 * yaw, and it hits as an area.
	 */
	@Override
	public void onMoveForward(int step) {
		if (buffs[BuffTypeT.SPEED_UP] > 0) {
			if (step % 4 == 0) {
				AirBallNone missile = AirBallNone.obtain();
				missile.owner = this;
				missile.setPositionAndYaw(position.x, 1, position.z, yaw);
				missile.camp = this.camp;
				missile.atk = 8;
				missile.aliveTime = 4;
				missile.force = 200;
				missile.aoe = true;
				missile.dir.set(characterDir);
				stageGame.bullets.add(missile);
				if (effected && drawing) {
					ParticleEffekseer missileBoost = EffekUtilA.get().missileBoost;
					missileBoost.transform.setTranslation(position);
					missileBoost.play();
				}
			}
		}
	}

	@Override
	public void skillBeforeStart(SkillZ skill, int skillframeid) {
		if (effected && drawing) {
			if (skill.id == -100) {
				animationController.setAnimation("roadroller|attack");
				VGame.game.playSound("audio/wulin/swoosh.mp3", position);
			} else if (skill.id == -101) {
				VGame.game.playSound("audio/smoke.mp3", position);
				ParticleEffekseer missileBoost = EffekUtilA.get().missileBoost;
				missileBoost.transform.setTranslation(position);
				missileBoost.play();
			}
		}
	}

	/**
	 * Each test compares for equality with an offset from beforeCdStartFrameId, so each effect
	 * fires on a single frame rather than on every frame of the wind-up. Skill -100 shoots one
	 * frame after its wind-up began, and -101 grants the buff four frames after.
	 */
	@Override
	public void skillBeforeCding(SkillZ skill, int skillframeid) {
		if (skill.id == -100) {
			if (skillframeid == skill.beforeCdStartFrameId + 1) {
				shoot();
			}
		} else if (skill.id == -101) {
			if (skillframeid == skill.beforeCdStartFrameId + 4) {
				shootOne(skillframeid);
			}
		}
	}

	@Override
	public void skillBeforeEnd(int skillframeid, SkillZ skill) {
	}

	/**
	 * Unlike the trail bullets, this missile carries SPEED_SLOW, hitmax 4 and speed 280. Its atk
	 * is a fixed 20 rather than being based on the unit's atk.
	 */
	public void shoot() {
		AirBallNone missile = AirBallNone.obtain();
		missile.owner = this;
		missile.setPositionAndYaw(position.x, 1, position.z, yaw);
		missile.camp = this.camp;
		missile.atk = 20;
		missile.aliveTime = 5;
		missile.hitmax = 4;
		missile.speed = 280;
		missile.force = 200;
		missile.buffType = BuffTypeT.SPEED_SLOW;
		missile.dir.set(characterDir);
		stageGame.bullets.add(missile);
		if (effected && drawing) {
			ParticleEffekseer missileBoost = EffekUtilA.get().missileBoost;
			missileBoost.transform.setTranslation(position);
			missileBoost.play();
		}
	}

	/**
	 * Resetting angle to 0 puts it inside the 0 to 120 range that render checks. SPEED_UP is then
	 * added from this frame with 24 as its last argument. That buff is what enables the trail in
	 * onMoveForward and the run animation.
	 */
	public void shootOne(int skillFrameId) {
		angle = 0;
		addBuff(skillFrameId, BuffTypeT.SPEED_UP, 24);
	}

	/**
	 * A drawn roller gets the death animation, an explosion sound and two effects at its position.
	 * An undrawn one is only hidden.
	 */
	@Override
	public void onDead() {
		if (effected && drawing) {
			animationController.setAnimation("roadroller|die", 1, 1, null);
			VGame.game.playSound("audio/explode/tankdistroy.mp3", position);
			ParticleEffekseer lightningStrike = EffekUtilA.get().lightningStrike;
			lightningStrike.transform.setTranslation(position);
			lightningStrike.play();
			ParticleEffekseer smokeup = EffekUtilA.get().smokeup;
			smokeup.transform.setTranslation(position);
			smokeup.play();
		} else {
			visible = false;
		}
	}
}
