/*
 * An infantry thrower that throws an axe projectile from one skill and drives its own walk, idle,
 * attack, hit and death animations. skillBeforeStart plays the throw animation and skillBeforeEnd
 * releases the axe, so the wind-up beforeCd of 4 separates the two.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.Axe;

import var3d.net.center.VGame;

public class Thrower extends GameBlockT {

	public Thrower(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	/**
	 * Only ranged and attackRound are set here; hp, speed and scanRound stay as GameBlockT leaves
	 * them.
	 */
	protected void init() {
		this.ranged = true;
		this.attackRound = 3;
		initSkill();
	}

	private void initSkill() {
		SkillZ skill = SkillZ.obtain();
		skill.id = -100;
		skill.level = 1;
		skill.cd = 80;
		skill.beforeCd = 4;
		skills.add(skill);
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment, float deltaTime) {
		super.render(modelBatch, environment, deltaTime);
		// Walk starts only while angle is within [0,120] and status is not walk or attack. Setting status
		// 2 keeps it from restarting every frame. backCount > 0 plays it reversed.
		if (alive && this.angle >= 0 && angle <= 120 && this.status != walk && this.status != attack) {
			animationController.animate("thrower|walk", -1, this.backCount > 0 ? -1f : 1f, null, .2f);
			this.status = walk;
		}
	}

	@Override
	public void onIdle() {
		if (effected&&drawing) {
			animationController.animate("thrower|idle", 1, 1, null, .2f);
		}
		this.status = idle;
	}

	@Override
	public void onAttackEffect() {
		// Plays the hit animation without the effected and drawing check that the other animation
		// calls use.
		animationController.animate("thrower|hit", 1, 1, null, 0.2f);
	}

	@Override
	public void skillBeforeStart(SkillZ skill, int frameId) {
		if (effected&&drawing) {
			animationController.animate("thrower|attack", 1, 1f, null, .2f);
		}
	}

	@Override
	public void skillBeforeEnd(int frameId, SkillZ skill) {
		shoot();
	}

	/**
	 * The axe starts at the thrower's position at height 1 with no yaw, deals this.atk plus 4 and
	 * carries force 80.
	 */
	public void shoot() {
		Axe axe = Axe.obtain();
		axe.owner = this;
		axe.setPosition(this.position.x, 1, this.position.z);
		axe.camp=camp;
		axe.atk = this.atk + 4;
		axe.speed=40;
		axe.aliveTime=30;
		axe.force=80;
		axe.dir.set(characterDir);
		this.stageGame.bullets.add(axe);
		if(effected&&drawing) {
			VGame.game.playSound("audio/fire/spear.mp3", position);
		}
	}
	@Override
	public void onDead() {
		// When nothing is drawn the unit hides at once; otherwise it stays visible while the die
		// animation plays.
		if (effected&&drawing) {
			animationController.setAnimation("thrower|die", 1, 1, null);
			VGame.game.playSound("audio/low/death.mp3", position);
		}else {
			visible=false;
		}	
	}

}
