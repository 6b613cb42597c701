/*
 * Builds a fan unit that rises out of the ground and then periodically blows a weak air ball that
 * can hit several targets. onModelFinish drops the model to y = -1. fixedUpdate then lifts it 0.1
 * per tick for ten ticks, after which it runs skill checks and, every tenth frame, writes the
 * chosen skill into key. The shot is fired from skillBeforeEnd. After death, render sinks the
 * model as deadCount advances.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallNone;

import var3d.net.center.VGame;

public class Fan extends GameBlockT {

	/**
	 * This flag is set once the looping run animation has started, so render starts the loop only
	 * on its first call.
	 */
	public boolean run;
	/**
	 * Counts rise steps. Ten steps of 0.1 take the model from the y = -1 set in onModelFinish up
	 * to about 0.
	 */
	public int height;
	/**
	 * Holds the last deadCount that caused a sink step, so repeated renders with the same
	 * deadCount sink only once.
	 */
	private int scnt;

	public Fan(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	@Override
	protected void init() {
		scanRound = 3;
		attackRound = 3;
		reviveMax = 0;
		initSkill();
	}

	private void initSkill() {
		SkillZ skill0 = SkillZ.obtain();
		skill0.id = -100;
		skill0.level = 1;
		skill0.cd = 40;
		skill0.beforeCd = 1;
		skills.add(skill0);
	}

	@Override
	public void onModelFinish() {
		setPosition(position.x, -1, position.z);
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment,
			float delta) {
		super.render(modelBatch, environment, delta);
		// The model sinks 0.1 for each new deadCount value from 1 to 29, which is at most 29
		// steps, or about 2.9 down.
		if (deadCount > 0 && deadCount < 30 && scnt != deadCount) {
			setY(position.y - 0.1f);
			scnt = deadCount;
		}
		if (!run) {
			animationController.animate("fan|run", -1, 2f, null, 0.2f);
			run = true;
		}
	}

	@Override
	public void fixedUpdate(int fid, byte command, boolean main) {
		// position is refreshed from transform first, because the rise step and shoot both read
		// it.
		transform.getTranslation(position);
		// main decides effected, which gates sound and particles in shoot and onDead.
		this.effected = main;
		// rise out of the ground before acting
		if (height < 10) {
			height++;
			setY(position.y + 0.1f);
			return;
		}
		// checkSkill is reached on every tick after the rise, even while dizzy; the returns below
		// only skip picking a new skill.
		checkSkill(fid);
		if (buffs[BuffTypeT.DIZZY] > 0) {
			return;
		}
		// A new skill is picked only on frames divisible by 10, such as fid 40, 50 and 60.
		if (fid % 10 != 0) {
			return;
		}
		if (isBeforeSkillCding(fid)) {
			return;
		}
		int skillId = canUseSkill(fid);
		// The skill id is narrowed to a byte and stored in key. A result of KeysT.NONE leaves key
		// unchanged.
		if (skillId != KeysT.NONE) {
			key = (byte) skillId;
		}
	}

	@Override
	public void skillBeforeStart(SkillZ skill, int fid) {
	}

	@Override
	public void skillBeforeCding(SkillZ skill, int fid) {
	}

	@Override
	public void skillBeforeEnd(int fid, SkillZ skill) {
		// The shot comes at the end of the wind-up, which lasts only one frame (beforeCd 1).
		shoot();
	}

	public void shoot() {
		AirBallNone sh = AirBallNone.obtain();
		sh.owner = this;
		sh.setPosition(position.x, 2.2f, position.z);
		sh.camp = 0;
		sh.atk = 1;
		sh.aliveTime = 20;
		sh.force = 100;
		sh.speed = 180;
		sh.power = 2;
		sh.hitmax = 4;
		sh.dir.set(characterDir);
		stageGame.bullets.add(sh);

		if (effected && drawing) {
			VGame.game.playSound("audio/wulin/wind.mp3", position);
			ParticleEffekseer effx = EffekUtilA.get().pushlittle;
			effx.transform.setTranslation(position);
			// The effect's yaw is matched to the unit's yaw, so the push effect faces the way the
			// ball travels.
			FixedMath.setYaw(effx.transform, yaw);
			effx.play();
		}
	}

	@Override
	public void onDead() {
		if (effected && drawing) {
			ParticleEffekseer effx = EffekUtilA.get().smokeup;
			effx.transform.setTranslation(position);
			effx.play();
		} else {
			visible = false;
		}
	}

}
