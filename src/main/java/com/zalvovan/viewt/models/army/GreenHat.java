/*
 * Defines a unit with 200 hp and seven skills, ids -100 to -106, by overriding the skill hooks of
 * GameBlockT. skillBeforeStart grants the GOD buff and starts a clip. skillBeforeCding spawns
 * projectiles frame by frame during a skill's wind-up. skillBeforeEnd fires the closing shot. Each
 * projectile is a pooled bullet that takes this unit's camp, atk, power and characterDir and is
 * added to stageGame.bullets. Gameplay steps always run, while clips, sounds and particles run
 * only when effected and drawing are both set.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.LiftHelper;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;
import com.zalvovan.viewt.models.bullet.AmmoUziA;
import com.zalvovan.viewt.models.bullet.ClockBomb;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;

import var3d.net.center.VGame;

public class GreenHat extends GameBlockT {

	public GreenHat(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	/**
	 * Called by the constructor right after super, so the stats and skill list exist before the
	 * unit is first used.
	 */
	public void init() {
		attackRound = 3;
		ranged = true;
		maxhp = 200;
		hp = 200;
		speed = 40;
		initSkill();
		LiftHelper.clear(this);
	}

	/**
	 * 初始化所有技能-100普通攻击>=0技能
	 */
	private void initSkill() {
		// The hooks below branch on z.id, so a skill added here only takes effect where a branch
		// matches its id; -100 is the basic shot.
		SkillZ z = SkillZ.obtain();
		z.id = -100;
		z.level = 1;
		z.cd = 15;
		z.beforeCd = 14;
		skills.add(z);

		z = SkillZ.obtain();
		z.id = -101; // paster
		z.cd = 160;
		z.beforeCd = 28;
		skills.add(z);

		z = SkillZ.obtain();
		z.id = -102; // 大乱突
		z.cd = 500;
		z.beforeCd = 20;
		skills.add(z);

		z = SkillZ.obtain();
		z.id = -103; // 大回风
		// Unlike the other skills, -103 is marked isShoot false and isLift true, and its work is
		// done by LiftHelper.lift rather than a projectile.
		z.isShoot = false;
		z.isLift = true;
		z.cd = 400;
		z.beforeCd = 26;
		skills.add(z);

		z = SkillZ.obtain();
		z.id = -104; // 日辉斩
		z.cd = 1000;
		z.beforeCd = 20;
		skills.add(z);

		z = SkillZ.obtain();
		z.id = -105; // 日辉第二斩
		z.isShoot = false;
		z.level = 1;
		z.cd = 100;
		z.beforeCd = 1;
		skills.add(z);

		z = SkillZ.obtain();
		z.id = -106; // 日辉第三斩
		z.isShoot = false;
		z.level = 1;
		z.cd = 1000;
		z.beforeCd = 1;
		skills.add(z);
	}

	@Override
	public void render(ModelBatch batch, Environment environments, float delta) {
		super.render(batch, environments, delta);
		if (alive) {
			// Dizziness (buffs[1]) overrides every movement clip. Status dizzy keeps the dizzy clip
			// from restarting each frame.
			if (buffs[BuffTypeT.DIZZY] > 0) {
				if (status != dizzy) {
					animationController.animate("greenhat|dizzy", -1, 1.f, null, 0.2f);
					status = dizzy;
				}
			} else if (angle >= 0 && angle <= 120) {
				// Status walk marks the move clip as already running, so animate is called once per
				// change rather than every frame. Status attack and a playing one-shot action are not
				// interrupted.
				if (status != walk && status != attack && !animationController.inAction) {
					// A nonzero liftMid picks the walkh clip over every buff-based clip. A
					// positive backCount plays the clip at -1.5, which runs it backwards.
					if (liftMid != 0) {
						animationController.animate("greenhat|walkh", -1, backCount > 0 ? -1.5f : 1.5f, null, 0.2f);
					} else {
						// Slow is checked before speed-up, so a unit carrying both buffs shows the
						// hurt clip.
						if (buffs[BuffTypeT.SPEED_SLOW] > 0) {
							animationController.animate("greenhat|hurt", -1, 1.f, null, 0.2f);
						} else if (buffs[BuffTypeT.SPEED_UP] > 0) {
							animationController.animate("greenhat|run", -1, 1f, null, 0.2f);
						} else {
							animationController.animate("greenhat|walk", -1, backCount > 0 ? -1.5f : 1.5f, null, 0.2f);
						}
					}
					status = walk;
				}
			}
		}
	}

	@Override
	public void onIdle() {
		// Status becomes idle even when nothing is drawn, so render restarts the movement clip on
		// the next move.
		if (effected && drawing)
			animationController.animate("greenhat|attack", 1, 1.f, null, 0.2f);
		status = idle;
	}

	@Override
	public void skillBeforeStart(SkillZ z, int frameId) {
		if (z.id == -101) {
			// Buffs and the dash are applied outside the effected/drawing check, so hidden units
			// still take the same gameplay steps.
			addBuff(frameId, BuffTypeT.GOD);
		} else if (z.id == -102) {
			addBuff(frameId, BuffTypeT.GOD);
			// The -102 skill first moves the unit 100 along characterDir, then kicks from there
			// during its wind-up.
			move(characterDir, 100);
		} else if (z.id == -103) {// 大回风
			addBuff(frameId, BuffTypeT.GOD);
		} else if (z.id == -104) {// 日辉斩
			addBuff(frameId, BuffTypeT.GOD);
			// Dashes 200 and fires the opening dizzy ball of the -104 sequence. It continues in
			// skillBeforeCding and closes in skillBeforeEnd.
			shootFourStart(frameId);
		}
		if (effected && drawing) {
			if (z.id == -100) {
				animationController.animate("greenhat|attack", 1, 1.f, null, 0.2f);
				VGame.game.playSound("audio/fire/gunfire3.mp3", position, selected);
			} else if (z.id == -101) {
				animationController.animate("greenhat|lift", 1, 1.f, null, 0.2f);
			} else if (z.id == -102) {
				animationController.animate("greenhat|kick", 1, 1.f, null, 0.2f);
				VGame.game.playSound("audio/wulin/manatk.mp3", position, selected);
			} else if (z.id == -103) {// 大回风
				animationController.animate("greenhat|lift", 1, 1.f, null, 0.2f);
				VGame.game.playSound("audio/wulin/swoosh.mp3", position, selected);
			} else if (z.id == -104) {// 日辉斩
				animationController.animate("greenhat|power", 1, 1.f, null, 0.2f);
			}
		}
	}

	@Override
	public void onLiftSuccess(int frameId) {
		LiftHelper.onLiftSuccess(this, frameId);
	}

	private void createHolicopter() {
		AreaT area = AoiCheckT.getArea(i, j);
		// Nothing is spawned if the area for cell i, j is full; otherwise a block of type -12 is
		// created for this camp at the unit's x and z.
		if (area.isFull()) {
			return;
		}
		stageGame.creatBlock0(i, j, camp, -12, area, position.x, position.z);
	}

	@Override
	public void skillBeforeCding(SkillZ z, int frameId) {
		if (z.id == -100) {
			// The period is 6 minus cd, so a cd of 2 fires on every fourth frame and a cd of 0 on
			// every sixth.
			if ((frameId % (6 - cd)) == 0)
				shoot(frameId);
		} else if (z.id == -102) {// 大乱突
			// The last 10 wind-up frames fire no regular kicks; if the wind-up ends at frame 120,
			// kicks fall on multiples of 4 below 110 and the area kick fires at 110.
			int end = z.beforeCdEndFrameId - 10;
			if (frameId < end) {
				if ((frameId % 4) == 0)
					kicking();
			}
			if (frameId == end)
				kickEnd();
		} else if (z.id == -103) {// 大回风
			// Fires once, 16 frames after the wind-up starts, lifting and then trying to spawn the
			// helper block.
			if (frameId == (z.beforeCdStartFrameId + 16)) {
				LiftHelper.lift(this);
				createHolicopter();
			}
		} else if (z.id == -104) {// 日辉斩
			// Adds a piercing ball every sixth frame between the opening and closing shots of
			// -104.
			if ((frameId % 6) == 0) {
				shootFouring();
			}
		}
	}

	@Override
	public void skillBeforeEnd(int frameId, SkillZ z) {
		if (z.id == -101) {// paster
			// The -101 bomb is laid only when the wind-up ends, while the GOD buff was granted at
			// its start.
			bury(frameId);
		} else if (z.id == -104) {// 日辉斩
			shootFourEnd();
		}
	}

	@Override
	public void onAttackEffect() {
		animationController.animate("greenhat|hit", 1, 1.f, null, 0.2f);
		VGame.game.playSound("audio/wulin/manhurt.wav", position, selected);
	}

	/**
	 * 普攻时创建子弹
	 * 
	 * @param frameId
	 *            当前帧ID
	 */
	public void shoot(int frameId) {
		AmmoUziA b = AmmoUziA.obtain();
		b.owner = this;
		// The height is a fixed 2.2 rather than position.y, so the shot flies at the same level
		// whatever the unit's height.
		b.setPositionAndYaw(position.x, 2.2f, position.z, yaw);
		{
			b.camp = camp;
			b.atk = atk + 10;
			b.aliveTime = 32;
			b.force = 60;
			b.speed = 120;
			b.power = power;
			b.hitmax = hitmax;
		}
		b.dir.set(characterDir);
		stageGame.bullets.add(b);
		if (effected && drawing) {
			ParticleEffekseer p = EffekUtilA.get().hit_effx;
			// The muzzle effect sits 2 units ahead along characterDir and 4 units up from the
			// unit.
			tmpV.set(position).add(characterDir.x * 2, 4, characterDir.z * 2);
			p.transform.setTranslation(tmpV);
			p.play();
		}
	}

	/**
	 * 埋放paster
	 * 
	 * @param frameId
	 *            当前帧id
	 */
	public void bury(int frameId) {
		ClockBomb b = ClockBomb.obtain();
		b.owner = this;
		b.setPosition(position.x, 0.5f, position.z);
		{
			b.camp = camp;
			b.atk = atk + 30;
			b.aliveTime = 512;
			// Zero speed keeps the bomb where it was laid for its 512-frame life, and aoe with
			// DIZZY stuns every unit it hits.
			b.speed = 0;
			b.aoe = true;
			b.buffType = BuffTypeT.DIZZY;
		}
		b.dir.set(characterDir);
		stageGame.bullets.add(b);
		if (effected && drawing) {
			VGame.game.playSound("audio/greenhat/clock.mp3", position, selected);
		}
	}

	public void kicking() {
		AirBallA b = AirBallA.obtain();
		b.owner = this;
		// Regular kick balls spawn 6 above the unit and carry atk plus 20.
		b.setPosition(position.x, position.y + 6.f, position.z);
		{
			b.camp = camp;
			b.atk = atk + 20;
			b.power = power;
			b.hitmax = hitmax;
		}
		b.dir.set(characterDir);
		stageGame.bullets.add(b);
	}

	/** 大乱突打击 */
	public void kickEnd() {
		AirBallA b = AirBallA.obtain();
		b.owner = this;
		b.setPosition(position.x, position.y + 6.f, position.z);
		{
			b.camp = camp;
			b.atk = atk + 20;
			b.power = power;
			// The closing kick adds aoe and a force of 120 that the regular kicks lack.
			b.aoe = true;
			b.force = 120;
		}
		b.dir.set(characterDir);
		stageGame.bullets.add(b);
	}

	/** 日辉斩Begin */
	public void shootFourStart(int frameId) {
		// The move comes before the ball is placed, so the opening shot starts from the dashed
		// position.
		move(characterDir, 200);
		AirBallA b = AirBallA.obtain();
		b.owner = this;
		b.setPosition(position.x, position.y + 6.f, position.z);
		{
			b.camp = camp;
			b.atk = atk + 30;
			b.power = power;
			b.hitmax = hitmax;
			b.func = 1;
			b.buffType = BuffTypeT.DIZZY;
		}
		b.dir.set(characterDir);
		stageGame.bullets.add(b);
	}

	/** 日辉斩Going */
	public void shootFouring() {
		AirBallA b = AirBallA.obtain();
		b.owner = this;
		b.setPosition(position.x, position.y + 6.f, position.z);
		{
			b.camp = camp;
			b.atk = atk + 20;
			b.power = power;
			b.hitmax = hitmax;
			b.func = 1;
		}
		b.dir.set(characterDir);
		stageGame.bullets.add(b);
	}

	/** 日辉斩end */
	public void shootFourEnd() {
		AirBallA b = AirBallA.obtain();
		b.owner = this;
		b.setPosition(position.x, position.y + 6.f, position.z);
		{
			b.camp = camp;
			b.atk = atk + 20;
			b.power = power;
			b.hitmax = hitmax;
			b.force = 40;
			// The closing wave of -104 slows targets instead of stunning them like the opening
			// ball.
			b.buffType = BuffTypeT.SPEED_SLOW;
		}
		b.dir.set(characterDir);
		stageGame.bullets.add(b);
	}

	@Override
	public void onDead() {
		// An undrawn unit is hidden at once, since no death clip will play.
		if (effected && drawing) {
			animationController.setAnimation("greenhat|die", 1, 1.f, null);
			VGame.game.playSound("audio/wulin/mandie.mp3", position, selected);
		} else
			visible = false;
	}

}
