/*
 * Defines a flying dragon that steers by grid cell rather than by a path: findLoad stores the
 * requested cell in targetI/targetJ, and fly turns toward that cell until the dragon reaches it.
 * scanx makes a decision every fifth frame, trying these in turn: attack a unit within
 * attackRound, keep flying toward a stored cell, adopt a unit in the outer scan band as the new
 * target, or idle. Its one skill, -100, fires a downward-angled PushFire flame with a burning buff
 * from a point 200 ahead of the dragon.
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
import com.zalvovan.viewt.models.bullet.PushFire;
import com.zalvovan.viewt.utils.AoiCheckT;

import var3d.net.center.VGame;

public class DragonA extends GameBlockT {

	/**
	 * Set after the first alive render so the flying sound plays once; nothing shown resets it.
	 */
	private boolean fly;
	/**
	 * Target grid cell. -1 in either value means no target, which is what canFlying checks.
	 */
	private int targetI = -1, targetJ = -1;
	
	public DragonA(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	public void init() {
		shadowRadius = 5;
		hp = 100;
		maxhp = 100;
		type = 1;
		ranged = true;
		speed = 20;
		attackRound = 3;
		scanRound = 4;
		mass = 100;
		reviveMax = 0;
		initSkill();
	}

	private void initSkill() {
		SkillZ s = SkillZ.obtain();
		s.id = -100;
		s.level = 1;
		s.cd = 40;
		s.beforeCd = 10;
		skills.add(s);
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment, float delta) {
		super.render(modelBatch, environment, delta);
		if (alive) {
			if (angle >= 0 && angle <= 120 && (status != walk && status != attack)) {
				// While backCount is positive the fly loop runs at negative speed. scanx sets
				// backCount to 8 whenever it locks onto a nearby unit.
				animationController.animate("dragon|fly", -1, backCount > 0 ? -0.2f : 0.2f, null, 0.2f);
				status = walk;
			}
			if (!fly) {
				VGame.game.playSound("audio/dragon/dragonfly.mp3", position);
				fly = true;
			}
		}
		
	}

	public void onIdle() {
		if (effected && drawing) {
			animationController.animate("dragon|fly", 1, 1f, null, 0.2f);
		}
		status = idle;
	}
	
	@Override
	public boolean findLoad(int nextI, int nextJ) {
		targetI = nextI;
		targetJ = nextJ;
		return true;
	}
	
	public void scanx(int frameId) {
		if (buffs[BuffTypeT.DIZZY] > 0) {
			return;
		}
		// Decisions run only on frames 0, 5, 10 and so on.
		if (frameId%5 != 0) {
			return;
		}
		GameBlockT b = AoiCheckT.findAround(this, i, j, 1, attackRound, true);
		if (b != null) {
			justSetYaw(FixedMath.toInt(b.getX()) - FixedMath.toInt(getX()), FixedMath.toInt(b.getZ()) - FixedMath.toInt(getZ()));
			backCount = 8;
			angle = 0;
			int skillId = canUseSkill(frameId);
			if (skillId != KeysT.NONE) {
				// key is only overwritten when a skill is ready, so an earlier key is kept on
				// frames where none is.
				key = (byte) skillId; 
			}
			return;
		}
		// key is cleared before either movement path, so flying or idling never carries over a
		// stale skill key.
		key = KeysT.NONE;
		if (canFlying()) {
			key = KeysT.NONE;
			fly();
			return;
		}
		// With scanRound 4 and attackRound 3, this band covers only round 4. A unit found there
		// becomes the fly target, and fly steers toward it on the next decision frame.
		if (scanRound > attackRound) {
			b = AoiCheckT.findAround(this, i, j, attackRound + 1, scanRound, true);
			if (b != null) {
				flyTo(b);
				return;
			}
		}
		idle();
		// autoFindEachOther is held back until after frame 101.
		if (frameId > 101) {
			autoFindEachOther(frameId);
		}
	}
	
	public boolean canFlying() {
		return targetI > -1 && targetJ > -1;
	}
	
	public void fly() {
		int dx = targetI - i;
		int dy = targetJ - j;
		// Example: at cell (3,7) with target (5,7), dx is 2 and dy is 0, so the dragon turns
		// toward +i. On reaching (5,7), stop clears the target and idles.
		if (dx == 0 && dy == 0) {
			stop();
		} else {
			justSetYaw(dx, dy);
			angle = 0;
		}
	}
	
	public void flyTo(GameBlockT b) {
		targetI = b.i;
		targetJ = b.j;
	}
	
	public void stop() {
		targetI = -1;
		targetJ = -1;
		idle();
	}
	
	@Override
	public void skillBeforeStart(SkillZ s, int frameId) {
		if (effected && drawing) {
			VGame.game.playSound("audio/dragon/dragonatk.mp3", position);
		}
	}
	
	@Override
	public void skillBeforeEnd(int frameId, SkillZ s) {
		if (s.id == -100) {
			shoot();
		}
	}
	
	public void shoot() {
		// tmpV and tmpDir are shared temporaries. tmpV becomes the spawn point 200 ahead along
		// characterDir, then tmpDir is reset and reused for the bullet direction.
		transform.getTranslation(tmpV);
		tmpDir.set(characterDir);
		FixedMath.scl(tmpDir, 200);
		FixedMath.add(tmpV, tmpDir);
		PushFire bullet = PushFire.obtain();
		bullet.owner = this;
		bullet.setPosition(tmpV.x, 6, tmpV.z);
		bullet.camp = camp;
		bullet.atk = 8;
		bullet.aliveTime = 16;
		bullet.speed = 100;
		bullet.power = 4;
		bullet.force = 100;
		bullet.hitmax = 4;
		bullet.buffType = BuffTypeT.BURNING;
		tmpDir.set(characterDir);
		// Lowering y by 0.5 tilts the flame down from its fixed spawn height of 6.
		FixedMath.add(tmpDir, 0, -0.5f, 0);
		bullet.dir.set(tmpDir);
		stageGame.bullets.add(bullet);
		if (effected && drawing) {
			ParticleEffekseer fire = EffekUtilA.get().magicFire2;
			fire.transform.setTranslation(tmpV.x, 6, tmpV.z);
			// The effect is turned 30 degrees off the dragon's yaw, normalised by norDegrees.
			FixedMath.setYaw(fire.transform, norDegrees(yaw - 30));
			fire.play();
		}
	}

	@Override
	public void onDead() {
		dead();
	}
	
	public void dead() {
		if (effected && drawing) {
			animationController.animate("dragon|die", 1, 0.4f, null, 0.2f);
		} else {
			visible = false;
		}
	}
}
