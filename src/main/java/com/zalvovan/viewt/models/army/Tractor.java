/*
 * A mech that drives toward enemies and blows up on contact. fixedUpdate steers and moves it on
 * every frame. Every fifth frame it checks its grid area for a unit of camp 2 and type below 2.
 * Finding one sets alive to false and calls onDead, which releases four stunning blasts and hides
 * the tractor. Without such contact it follows its path, or, with no path left, searches for a
 * target and paths to it.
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
import com.zalvovan.viewt.models.bullet.BaseBulletT;
import com.zalvovan.viewt.models.bullet.BoomNone;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;

import var3d.net.center.VGame;

public class Tractor extends GameBlockT {

	public Tractor(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	protected void init() {
		this.maxhp = this.hp = 100;
		this.attackRound = 1;
		this.reviveMax = 0;
		this.isMech=true;
		onIdle();
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment, float deltaTime) {
		super.render(modelBatch, environment, deltaTime);
		if (alive) {
			if (this.angle >= 0 && angle <= 120 && this.status != walk && this.status != attack) {
				animationController.animate("tractor|run", -1, this.backCount > 0 ? -1f : 1f, null, .2f);
				this.status = walk;
			}
			// The run flag makes the idle animation, engine sound and first smoke play only once
			// per instance; the idle animation does not replace a run just started.
			if (!run) {
				if (this.status != walk) {
					animationController.animate("tractor|idle", -1, 1, null, .2f);
				}
				VGame.game.playSound("audio/tractor/tractor.mp3", position);
				ParticleEffekseer smoke = EffekUtilA.get().smoke;
				smoke.transform.setTranslation(position.x, 4, position.z);
				smoke.play();
				run = true;
			}
			// runcnt sums deltaTime; once it passes 4 it resets to 0 and another smoke puff plays
			// at height 4 above the tractor.
			runcnt += deltaTime;
			if (runcnt > 4) {
				runcnt = 0;
				ParticleEffekseer smoke = EffekUtilA.get().smoke;
				smoke.transform.setTranslation(position.x, 4, position.z);
				smoke.play();
			}
		}
	}

	private boolean run;
	private float runcnt;
	

	@Override
	public void fixedUpdate(int frameId, byte key, boolean effected) {
		transform.getTranslation(position);
		this.effected=effected;
		// Steering and movement run only while no DIZZY buff is active; the direction is refreshed
		// from the transform before moving.
		if(buffs[BuffTypeT.DIZZY]==0) {
			FixedMath.rot(characterDir, transform);	
			if (this.angle >= 0 && angle <= 120 && !isBeforeSkillCding(frameId)) {
				// While backCount is positive the tractor reverses one step per frame; when it
				// runs out, status becomes hited.
				if (this.backCount > 0) {				
					this.move(-characterDir.x, characterDir.y, -characterDir.z, this.getSpeed());
					this.backCount--;
					if (this.backCount <= 0) {
						status = hited;
					}
				} else {
					move(characterDir, this.getSpeed());
				}
			}
		}
		if(buffs[BuffTypeT.DIZZY]>0) {
			return;
		}
		// The area check and path logic run only on frames 0, 5, 10 and so on, while the movement
		// above runs on every frame.
		if (frameId % 5 != 0) {
			return;
		}
		AreaT area = AoiCheckT.getArea(i, j);
		if (area.notEmpty()) {
			GameBlockT gb;
			for (int b = 0; b < 24; b++) {
				gb = area.units[b];
				if (gb != null && gb.alive && gb.type < 2) {
					if (gb.camp == 2) {
						alive = false;
						onDead();
						return;
					}
				}
			}
		}		
		if (this.path != null && !path.isDone()) {
			this.key = KeysT.NONE;
			this.moveOnPath(path);
		} else {
			// A search happens only when scanRound exceeds attackRound (1 here). It looks from
			// attackRound + 1 out to scanRound and, on a hit, plans a path to that unit's cell
			// with findLoad.
			if (this.scanRound > this.attackRound) {
				GameBlockT ennemy = AoiCheckT.findAround(this, i, j, this.attackRound + 1, this.scanRound, true);
				if (ennemy != null) {
					this.findLoad(ennemy.i, ennemy.j);
					if(effected&&drawing) {
						VGame.game.playSound("audio/tractor/tracrun.mp3", position);
					}
				}
			}
		}
	}
	
	@Override
	public void onDead() {
		// The blasts are spawned even when nothing is drawn, and visible is cleared afterwards in
		// every case.
		boom();
		if (effected&&drawing) {
			VGame.game.playSound("audio/explode/explode.mp3", position);
			ParticleEffekseer boomsmall = EffekUtilA.get().boomsmall;
			boomsmall.transform.setTranslation(position);
			boomsmall.play();
		}
		visible=false;
	}

	@Override
	public void onAttack(BaseBulletT bullet, int frameId) {
		
	}

	@Override
	public void skillBeforeEnd(int frameId, SkillZ skill) {

	}

	/**
	 * Four blasts leave the same point along +z, +x, -z and -x.
	 */
	public void boom() {
		transform.getTranslation(tmpV);
		BoomNone airBall = createAirBall(tmpV.x, 2, tmpV.z);
		airBall.dir.set(0, 0, 1);
		this.stageGame.bullets.add(airBall);
		
		airBall = createAirBall(tmpV.x, 2, tmpV.z);
		airBall.dir.set(1, 0, 0);
		this.stageGame.bullets.add(airBall);
		
		airBall = createAirBall(tmpV.x, 2, tmpV.z);
		airBall.dir.set(0, 0, -1);
		this.stageGame.bullets.add(airBall);
		
		airBall = createAirBall(tmpV.x, 2, tmpV.z);
		airBall.dir.set(-1, 0, 0);
		this.stageGame.bullets.add(airBall);		
	}

	private BoomNone createAirBall(float x, float y, float z) {
		BoomNone airBall = BoomNone.obtain();
		airBall.owner = this;
		airBall.setPosition(x, y, z);
		// camp is fixed at 1 rather than copied from the tractor, and each blast has aoe on and
		// carries the DIZZY buff.
		airBall.camp = 1;
		airBall.atk = 40;
		airBall.power = 2;
		airBall.aliveTime = 10;
		airBall.force = 200;
		airBall.aoe = true;
		airBall.buffType = BuffTypeT.DIZZY;
		return airBall;
	}
}
