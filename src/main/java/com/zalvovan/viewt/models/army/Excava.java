/*
 * Builds an excavator unit. init sets its stats and one skill with id -100. render keeps a looping
 * walk animation running while the unit is alive and facing the 0..120 range. The skill callbacks
 * play the attack animation when the skill starts, then fire one area-effect air ball two frames
 * into the before-cooldown phase. Sound, particles and animations run only when both effected and
 * drawing are set; otherwise death just hides the unit.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallNone;

import var3d.net.center.VGame;

/**
 * 挖掘机
 */
public class Excava extends GameBlockT {

	public Excava(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		// init is called after the superclass constructor returns, so the values it assigns are
		// the ones in place once construction ends.
		init();
	}

	@Override
	protected void init() {
		shadowRadius = 2;
		scanRound = 3;
		attackRound = 2;
		speed = 20;
		maxhp = 80;
		hp = 80;
		mass = 100;
		reviveMax = 0;
		isMech = true;
		initSkill();
	}

	/**
	 * The skill comes from the SkillZ pool and has its fields set before it joins skills.
	 * skillBeforeCding compares fid against beforeCdStartFrameId + 2 for this skill.
	 */
	private void initSkill() {
		SkillZ skill0 = SkillZ.obtain();
		skill0.id = -100;
		skill0.level = 1;
		skill0.cd = 40;
		skill0.beforeCd = 12;
		skills.add(skill0);
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment,
			float delta) {
		super.render(modelBatch, environment, delta);
		// The walk loop starts only for a live unit with angle in 0..120. Setting status walk keeps
		// it from restarting every frame. Status attack and a running action are never interrupted.
		if (alive && angle >= 0 && angle <= 120) {
			if (status != walk && status != attack && !animationController.inAction) {
				animationController.animate("excava|walk", -1, 1f, null, 0.2f);
				status = walk;
			}
		}
	}

	@Override
	public void onIdle() {
		// The walk clip plays once as the idle pose. Status becomes idle even when nothing is
		// drawn, which lets render start the walk loop again later.
		if (effected && drawing) {
			animationController.animate("excava|walk", 1, 1f, null, 0.2f);
		}
		status = idle;
	}

	@Override
	public void skillBeforeStart(SkillZ skill, int fid) {
		// Only the animation starts here; the projectile comes later from skillBeforeCding.
		if (effected && drawing) {
			animationController.animate("excava|attack", 1, 1f, null, 0.2f);
		}
	}

	@Override
	public void skillBeforeCding(SkillZ skill, int fid) {
		// The shot fires on exactly one frame: if beforeCdStartFrameId is 100, only fid 102
		// shoots.
		if (fid == skill.beforeCdStartFrameId + 2) {
			shoot();
		}
	}

	@Override
	public void skillBeforeEnd(int fid, SkillZ skill) {

	}

	/**
	 * The air ball spawns at height 1 at the unit's x and z, travels along characterDir with aoe
	 * on, and is added to stageGame.bullets. All gameplay fields are set regardless of whether
	 * effects are drawn.
	 */
	public void shoot() {
		AirBallNone sh = AirBallNone.obtain();
		sh.owner = this;
		sh.setPosition(position.x, 1f, position.z);
		sh.camp = camp;
		sh.atk = 20;
		sh.aliveTime = 4;
		sh.speed = 200;
		sh.power = 2;
		sh.force = 200;
		sh.aoe = true;
		sh.dir.set(characterDir);
		stageGame.bullets.add(sh);

		if (effected && drawing) {
			VGame.game.playSound("audio/excava.mp3", position);
			// The missileBoost effect held by EffekUtilA is moved to the bullet's spawn point and
			// replayed.
			ParticleEffekseer effx = EffekUtilA.get().missileBoost;
			effx.transform.setTranslation(sh.position);
			effx.play();
		}
	}

	@Override
	public void onDead() {
		// With effects off there is no death animation, so the unit is made invisible at once.
		if (effected && drawing) {
			animationController.animate("excava|die", 1, 1f, null, 0.2f);
			VGame.game.playSound("audio/explode/tankdistroy.mp3", position);
			ParticleEffekseer effx = EffekUtilA.get().smokeup;
			effx.transform.setTranslation(position);
			effx.play();
		} else {
			visible = false;
		}
	}

}
