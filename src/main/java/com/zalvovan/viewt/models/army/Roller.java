/*
 * A laser-firing mech with one skill. That skill's one-frame wind-up ends in skillBeforeEnd, which
 * fires a LaserNoneA, while the start and cding hooks are left empty. The laser starts at height
 * 4.2 and travels along characterDir. When drawn, it gets a sound plus a laser effect turned to
 * the unit's yaw and a hit effect. The unit overrides neither render nor onIdle, and on death it
 * is hidden whether drawn or not.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.LaserNoneA;

import var3d.net.center.VGame;

public class Roller extends GameBlockT {

	public Roller(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	protected void init() {
		shadowRadius = 2f;
		scanRound = 3;
		attackRound = 3;
		ranged = true;
		mass = 10;
		reviveMax = 0; // 无
		isMech = true;
		initSkill();
	}

	/**
	 * With beforeCd 1 the laser follows the skill start almost at once, and cd 40 spaces the
	 * shots.
	 */
	private void initSkill() {
		SkillZ skill = SkillZ.obtain();
		skill.id = -100;
		skill.level = 1;
		skill.cd = 40;
		skill.beforeCd = 1;
		skills.add(skill);
	}

	@Override
	public void skillBeforeStart(SkillZ skill, int skillframeid) {
	}

	@Override
	public void skillBeforeEnd(int skillframeid, SkillZ skill) {
		shoot();
	}

	@Override
	public void skillBeforeCding(SkillZ skill, int skillframeid) {

	}

	public void shoot() {
		LaserNoneA laser = LaserNoneA.obtain();
		laser.owner = this;
		laser.setPosition(position.x, 4.2f, position.z);
		laser.camp = this.camp;
		// The laser adds 20 to the unit's atk and has power 4, unlike the other hooks, which set
		// no power.
		laser.atk = atk + 20;
		laser.aliveTime = 10;
		laser.speed = 200;
		laser.power = 4;
		laser.dir.set(characterDir);
		stageGame.bullets.add(laser);
		if (effected && drawing) {
			VGame.game.playSound("audio/mech/laser.mp3", laser.position);
			ParticleEffekseer laser5 = EffekUtilA.get().laser5;
			laser5.transform.setTranslation(laser.position);
			// Only laser5 is turned to the unit's yaw. laserHit is placed at the laser's start
			// without rotation.
			FixedMath.setYaw(laser5.transform, yaw);
			laser5.play();
			ParticleEffekseer laserHit = EffekUtilA.get().laserHit;
			laserHit.transform.setTranslation(laser.position);
			laserHit.play();
		}
	}

	@Override
	public void onDead() {
		if (effected && drawing) {
			VGame.game.playSound("audio/explode/tankdistroy.mp3", position);
			ParticleEffekseer lightningStrike = EffekUtilA.get().lightningStrike;
			lightningStrike.transform.setTranslation(position);
			lightningStrike.play();
			ParticleEffekseer smokeup = EffekUtilA.get().smokeup;
			smokeup.transform.setTranslation(position);
			smokeup.play();
		}
		// Runs outside the branch, so the unit is hidden even after the drawn effects, because no
		// death animation is played.
		visible = false;
	}
}
