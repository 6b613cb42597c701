/*
 * A single-skill unit with one hit point. Its skill plays an attack animation at the start of the
 * wind-up and fires a SparkA from the unit's position along characterDir when the wind-up ends.
 * render starts a looping walk once per walk. onIdle and onDead play the idle and death animations
 * when drawn, and onDead hides the unit when it is not drawn.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.SparkA;

import var3d.net.center.VGame;

public class SlimeA extends GameBlockT {

	public SlimeA(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	/**
	 * ranged and attackRound are not set here, unlike in Rat, so they keep whatever the superclass
	 * gives them.
	 */
	protected void init() {
		scanRound = 2;
		maxhp = 1;
		hp = 1;
		initSkill();
	}

	private void initSkill() {
		SkillZ skill = SkillZ.obtain();
		skill.id = -100;
		skill.level = 1;
		skill.cd = 20;
		skill.beforeCd = 10;
		skills.add(skill);
	}

	@Override
	public void render(ModelBatch b, Environment e, float dt) {
		super.render(b, e, dt);
		// Status walk or attack blocks restarting the walk on every frame.
		if (alive && (angle >= 0 && angle <= 120) && (!(status == walk)) && !(status == attack)) {
			animationController.animate("smile|walk", -1, 1.6f, null, 0.2f);
			status = walk;
		}
	}

	@Override
	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("smile|idle", 1, 1, null, 0.2f);
		}
		status = idle;
	}

	/**
	 * Plays the attack without checking skill.id, since -100 is the only skill registered.
	 */
	@Override
	public void skillBeforeStart(SkillZ skill, int skillframeid) {
		if (effected && drawing) {
			animationController.animate("smile|attack", 1, 1, null, 0.2f);
		}
	}

	@Override
	public void skillBeforeEnd(int skillframeid, SkillZ skill) {
		shoot();
	}

	/**
	 * No sound is played when firing, unlike Rat's shoot.
	 */
	public void shoot() {
		SparkA spark = SparkA.obtain();
		spark.owner = this;
		spark.setPosition(position.x, position.y, position.z);
		spark.camp = this.camp;
		spark.atk = atk + 10;
		spark.dir.set(characterDir);
		spark.aliveTime = 4;
		stageGame.bullets.add(spark);
	}

	/**
	 * The death animation plays at 0.8 speed through setAnimation. Without drawing, the unit is
	 * hidden straight away.
	 */
	@Override
	public void onDead() {
		if (effected && drawing) {
			animationController.setAnimation("smile|die", 1, 0.8f, null);
			VGame.game.playSound("audio/low/death.mp3", position);
		} else {
			visible = false;
		}
	}
}
