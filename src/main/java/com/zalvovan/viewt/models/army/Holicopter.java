/*
 * Holicopter is a ranged mech unit that flies toward a stored target cell and fires one missile
 * each time its single skill is used. Every fifth frame it scans: it either turns to face an enemy
 * within attackRound and requests the skill, or it steers toward the cell in targetI/targetJ.
 * findLoad and flyTo set that cell, and stop clears it. The missile is spawned in shoot when the
 * skill's lead-in ends, while render only drives the looping animation and sounds.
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
import com.zalvovan.viewt.models.bullet.ExocetA;
import com.zalvovan.viewt.utils.AoiCheckT;

import var3d.net.center.VGame;

public class Holicopter extends GameBlockT {
	/**
	 * Set to true on the first render while alive, so the run loop and the voice clip start only
	 * once.
	 */
	private boolean fly;
	/**
	 * Seconds of render time since the rotor sound last played; it resets to 0 once it passes 3.6.
	 */
	private float flycnt;

	public Holicopter(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}


	public void init() {
		shadowRadius = 4f;
		type = 1;

		ranged = true;
		speed = 20;
		maxhp = 20;
		hp = 20;
		reviveMax = 0;

		attackRound = 2;
		scanRound = 3;

		isMech = true;
		initSkill();
	}

	private void initSkill() {
		SkillZ s1 = SkillZ.obtain();
		s1.id = -100;
		s1.level = 1;
		s1.cd = 30;
		s1.beforeCd = 1;
		skills.add(s1);
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment, float dt) {
		super.render(modelBatch, environment, dt);
		if (alive) {
			if (!fly) {
				animationController.animate("holicopter|run", -1, 1, null, 0.2f);
				VGame.game.playSound("audio/duihua.mp3", position);
				fly = true;
			}
			flycnt += dt;
			if (flycnt > 3.6f) {
				flycnt = 0;
				VGame.game.playSound("audio/holicopter.mp3", position);
			}
		}

	}

	/**
	 * Target cell for flying, where -1 in either coordinate means no target, which is the test in
	 * canFlying.
	 */
	private int targetI = -1;
	private int targetJ = -1;

	@Override
	public boolean findLoad(int i, int j) {
		// Any cell is accepted and success is always reported; the cell is only recorded, and
		// later scans turn toward it through fly.
		this.targetI = i;
		this.targetJ = j;
		return true;
	}

	@Override
	public void scanx(int frame) {
		if (buffs[BuffTypeT.DIZZY] > 0) {
			return;
		}
		// Only frames divisible by 5 scan, e.g. 0, 5 and 10, and other frames keep the current
		// key.
		if (frame % 5 != 0) {
			return;
		}
		GameBlockT block = AoiCheckT.findAround(this, i, j, 1, attackRound, true);
		if (block != null) {
			// Yaw comes from the integer x and z offsets to the enemy, so the unit faces it before
			// the skill key is set.
			justSetYaw(FixedMath.toInt(block.getX()) - FixedMath.toInt(getX()), FixedMath.toInt(block.getZ()) - FixedMath.toInt(getZ()));
			backCount = 8;
			angle = 0;
			int skillId = canUseSkill(frame);
			// KeysT.NONE equals Byte.MAX_VALUE, the same key written when nothing is in range.
			if (skillId != KeysT.NONE) {
				key = (byte) skillId;
			}
		} else {
			key = Byte.MAX_VALUE;
			// An enemy within attack range takes priority, and the stored cell steers the unit
			// only when none is found.
			if (canFlying()) {
				key = Byte.MAX_VALUE;
				fly();
			} else {
				// Only the ring beyond attack range is searched, here distance 3 with attackRound
				// 2 and scanRound 3. A hit stores that cell and returns, so flight begins on the
				// next scan.
				if (scanRound > attackRound) {
					block = AoiCheckT.findAround(this, i, j, attackRound + 1, scanRound, true);
					if (block != null) {
						flyTo(block);
						return;
					}
				}
				// With no target and nothing in range, the fallback search runs only after frame
				// 101.
				if (frame > 101) {
					autoFindEachOther(frame);
				}
			}

		}

	}

	public boolean canFlying() {
		if (targetI > -1 && targetJ > -1) {
			return true;
		}
		return false;
	}

	public void fly() {
		int di = targetI - i;
		int dj = targetJ - j;
		// Reaching the target cell clears it and goes idle. Otherwise the unit turns toward it,
		// e.g. target (5,7) from (3,7) gives di 2 and dj 0.
		if (di == 0 && dj == 0) {
			stop();
		} else {
			justSetYaw(di, dj);
			angle = 0;
		}
	}

	public void flyTo(GameBlockT block) {
		this.targetI = block.i;
		this.targetJ = block.j;
	}

	public void stop() {
		targetI = -1;
		targetJ = -1;
		idle();
	}

	@Override
	public void skillBeforeStart(SkillZ skill, int frame) {

	}

	@Override
	public void skillBeforeEnd(int frame, SkillZ skill) {
		shoot();
	}

	@Override
	public void skillBeforeCding(SkillZ skill, int frame) {

	}

	public void shoot() {
		ExocetA exocetA = ExocetA.obtain();
		exocetA.owner = this;
		// The missile starts at height 3 with a yaw 30 more than the unit's, normalised by
		// FixedMath.norDegrees, while its dir copies characterDir.
		exocetA.setPositionAndYaw(position.x, 3, position.z, FixedMath.norDegrees(yaw + 30));
		exocetA.camp = camp;
		exocetA.atk = 20;
		exocetA.aliveTime = 16;
		exocetA.speed = 100;
		// Power and hit count add 2 and 4 to the unit's own power and hitmax.
		exocetA.power = power + 2;
		exocetA.hitmax = hitmax + 4;
		exocetA.force = 200;
		exocetA.dir.set(this.characterDir);
		stageGame.bullets.add(exocetA);
		// The bullet is always queued, but the sound and smoke play only when effects are on and
		// the unit is drawn.
		if (effected && drawing) {
			VGame.game.playSound("audio/wulin/bulletout.mp3", position);
			ParticleEffekseer particleEffekseer = EffekUtilA.get().smoke;
			particleEffekseer.transform.setTranslation(position.x, 5, position.z);
			particleEffekseer.play();
		}
	}

	@Override
	public void onDead() {
		// When not drawn, the unit is only hidden, with no animation or sound.
		if (effected && drawing) {
			animationController.animate("holicopter|die", 1, 1, null, 0.2f);
			VGame.game.playSound("audio/explode/tankdistroy.mp3", position);
			ParticleEffekseer particleEffekseer = EffekUtilA.get().lightningStrike;
			particleEffekseer.transform.setTranslation(position.x, 8, position.z);
			particleEffekseer.play();
		} else {
			visible = false;
		}
	}
}
