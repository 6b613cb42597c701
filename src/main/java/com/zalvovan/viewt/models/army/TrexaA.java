/*
 * A fast, light ranged dinosaur with two skills. Skill -100 fires a short-lived air ball, and
 * skill -101 fires a slowing air ball and then lunges forward. skillBeforeStart picks the attack
 * animation by id and skillBeforeEnd spawns the hit, so each skill's beforeCd of 8 or 10 separates
 * animation from hit.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;

import var3d.net.center.VGame;

public class TrexaA extends GameBlockT {
	
	public TrexaA(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}
	protected void init(){
		this.shadowRadius=2f;
		this.hp=this.maxhp=150;
		this.ranged=true;
		this.attackRound=2;
		this.scanRound=4;
		this.speed=38;
		this.mass=10;
		initSkill();
	}
	
	/**
	 * Both skills go on the same skills list; -101 has twice the cd of -100, 60 against 30.
	 */
	private void initSkill(){
		SkillZ skill=SkillZ.obtain();
		skill.id=-100;
		skill.level=1;
		skill.cd=30;
		skill.beforeCd=8;
		skills.add(skill);
		
		skill=SkillZ.obtain();
		skill.id=-101;
		skill.level=1;
		skill.cd=60;
		skill.beforeCd=10;
		skills.add(skill);
	}
	

	@Override
	public void render(ModelBatch modelBatch, Environment environment,
			float deltaTime) {
		super.render(modelBatch, environment, deltaTime);
		// Setting status walk starts the run loop once instead of every frame.
		if(alive&&this.angle>=0&&angle<=120&&this.status!=walk){
			animationController.animate("trexa|run", -1, this.backCount>0?-1f:1f,null,.2f);
			this.status=walk;
		}
	}

	@Override
	public void onIdle() {
		if(effected&&drawing){
			animationController.animate("trexa|idle", 1, 1,null,0.2f);
		}
		this.status=idle;
	}
	
	@Override
	public void skillBeforeStart(SkillZ skill, int frameId) {
		if(effected&&drawing){
			if(skill.id==-100){
				this.animationController.animate("trexa|attack_1", 1, 1, null, 0.2f);
			}else if(skill.id==-101){
				this.animationController.animate("trexa|attack_2", 1, 1, null, 0.2f);
			}
		}
	}

	@Override
	public void skillBeforeEnd(int frameId, SkillZ skill) {
		if(skill.id==-100){
			shoot();
		}else if(skill.id==-101){
			jump();
		}
	}
	
	public void jump(){
		// The air ball is spawned at the current position before the move, so it starts where the
		// leap begins.
		AirBallA bullet = AirBallA.obtain();
		bullet.owner = this;
		bullet.setPosition(this.position.x,this.position.y,this.position.z);
		bullet.camp=camp;
		bullet.atk = this.atk+15;
		bullet.power=2;
		bullet.force=60;
		bullet.buffType=BuffTypeT.SPEED_SLOW;
		bullet.dir.set(characterDir);
		bullet.aliveTime=8;
		this.stageGame.bullets.add(bullet);
		if(effected&&drawing) {
			VGame.game.playSound("audio/dragon/atk.mp3", bullet.position);
		}	
		// move gets 600 here where the tractor passes getSpeed(), against this unit's own speed of
		// 38, which produces the lunge.
		this.move(characterDir, 600);
	}
	
	public void shoot(){
		// The plain attack sets no power, force or buff, only atk plus 15 and an aliveTime of 4.
		AirBallA bullet = AirBallA.obtain();
		bullet.owner = this;
		bullet.setPosition(this.position.x,this.position.y,this.position.z);
		bullet.camp=camp;
		bullet.atk = this.atk+15;
		bullet.dir.set(characterDir);
		bullet.aliveTime=4;
		this.stageGame.bullets.add(bullet);
		if(effected&&drawing) {
			VGame.game.playSound("audio/dragon/atk.mp3", bullet.position);
		}	
	}

	@Override
	public void onDead() {
		// Hidden at once when nothing is drawn; otherwise the die animation and sound play.
		if (effected&&drawing) {
			animationController.animate("trexa|die", 1, 1, null,0.2f);
			VGame.game.playSound("audio/dragon/die.mp3",position);
		}else {
			visible=false;
		}	
	}

}
