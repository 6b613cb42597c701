/*
 * Builds a heavy unit (hp 500, mass 250) with two skills. Skill -100 throws three slowing sparks
 * on frames 4, 6 and 8 of its wind-up. Skill -101 throws one dizzying spark on frame 12, then
 * lunges 700 along characterDir when the wind-up ends. Animations and sounds start only when
 * effects are drawn, while the sparks and the lunge run regardless.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.SparkA;

import var3d.net.center.VGame;

/**
 * 冲锋兵
 */
public class Goblin extends GameBlockT {

	public Goblin(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	@Override
	protected void init() {
		shadowRadius = 3;
		hp = 500;
		maxhp = 500;
		scanRound = 4;
		attackRound = 2;
		speed = 20;
		mass = 250;
		initSkill();
	}

	private void initSkill() {
		SkillZ skill0 = SkillZ.obtain();
		skill0.id = -100;
		skill0.level = 1;
		skill0.cd = 60;
		skill0.beforeCd = 20;
		skills.add(skill0);
		SkillZ skill1 = SkillZ.obtain();
		skill1.id = -101;
		skill1.level = 1;
		skill1.cd = 100;
		skill1.beforeCd = 18;
		skills.add(skill1);
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment,
			float delta) {
		super.render(modelBatch, environment, delta);
		if (alive && angle >= 0 && angle <= 120) {
			// The other units in this package also check inAction here; this one does not. So the
			// walk loop can replace a running one-shot clip whenever status is neither walk nor
			// attack.
			if (status != walk && status != attack) {
				// The walk loop plays at half speed.
				animationController.animate("goblin|walk", -1, 0.5f, null, 0.2f);
				status = walk;
			}
		}
	}

	@Override
	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("goblin|idle", 1, 1f, null, 0.2f);
		}
		status = idle;
	}

	@Override
	public void onAttackEffect() {
		animationController.animate("goblin|hit", 1, 1f, null, 0.2f);
	}

	@Override
	public void skillBeforeStart(SkillZ skill, int fid) {
		if (effected && drawing) {
			if (skill.id == -100) {
				// setAnimation switches with no blend. The -100 sound passes isMy, and the -101
				// sound does not.
				animationController.setAnimation("goblin|attack");
				VGame.game.playSound("audio/fire/chop3.mp3", position, isMy);
			} else if (skill.id == -101) {
				animationController.setAnimation("goblin|rush");
				VGame.game.playSound("audio/orc/attack.mp3", position);
			}
		}
	}

	@Override
	public void skillBeforeCding(SkillZ skill, int fid) {
		if (skill.id == -100) {
			// Three sparks per use: if beforeCdStartFrameId is 50, they fire on fids 54, 56 and
			// 58.
			if (fid == skill.beforeCdStartFrameId + 4) {
				shoot();
			} else if (fid == skill.beforeCdStartFrameId + 6) {
				shoot();
			} else if (fid == skill.beforeCdStartFrameId + 8) {
				shoot();
			}
		} else if (skill.id == -101) {
			if (fid == skill.beforeCdStartFrameId + 12) {
				shootOne();
			}
		}
	}

	@Override
	public void skillBeforeEnd(int fid, SkillZ skill) {
		if (skill.id == -101) {
			// The lunge comes after the dizzy spark left on frame 12, and runs whether or not
			// effects are drawn.
			move(characterDir, 700);
		}
	}

	/**
	 * Weak spark (atk 10, aliveTime 4) that applies SPEED_SLOW; no buffValue is set for it here.
	 */
	public void shoot() {
		SparkA sh = SparkA.obtain();
		sh.owner = this;
		sh.setPosition(position.x, 1f, position.z);
		sh.camp = camp;
		sh.atk = 10;
		sh.speed = 180;
		sh.aliveTime = 4;
		sh.dir.set(characterDir);
		sh.buffType = BuffTypeT.SPEED_SLOW;
		stageGame.bullets.add(sh);
	}

	/**
	 * Stronger spark with force 100 and power 2 that applies DIZZY with buffValue 20.
	 */
	public void shootOne() {
		SparkA sh = SparkA.obtain();
		sh.owner = this;
		sh.setPosition(position.x, 1f, position.z);
		sh.camp = camp;
		sh.atk = 20;
		sh.speed = 220;
		sh.force = 100;
		sh.power = 2;
		sh.aliveTime = 6;
		sh.dir.set(characterDir);
		sh.buffType = BuffTypeT.DIZZY;
		sh.buffValue = 20;
		stageGame.bullets.add(sh);
		if (effected && drawing) {
			VGame.game.playSound("audio/fire/chop.mp3", position, isMy);
		}
	}

	@Override
	public void onDead() {
		// Without effects there is no death animation, so the unit is made invisible at once.
		if (effected && drawing) {
			animationController.animate("goblin|die", 1, 1f, null, 0.2f);
			VGame.game.playSound("audio/orc/death.mp3", position);
		} else {
			visible = false;
		}
	}

}
