/*
 * A large ranged dinosaur whose one registered skill, -100, fires a fireball partway through its
 * wind-up rather than at its end. skillBeforeStart plays the attack animation and roar.
 * skillBeforeCding watches each wind-up frame and shoots on the 25th after the recorded start, and
 * skillBeforeEnd does nothing. The other shot methods each build a different pooled projectile,
 * ahead of or at the unit, and add it to stageGame.bullets.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Matrix4;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;
import com.zalvovan.viewt.models.bullet.BulletFlamA;
import com.zalvovan.viewt.models.bullet.FireBallA;
import com.zalvovan.viewt.models.bullet.FireBallNoneA;

import var3d.net.center.VGame;

public class TrexA extends GameBlockT {
	
	public TrexA(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}
	/**
	 * Called after super, so these values replace the base ones; hp and maxhp both start at 400.
	 */
	protected void init(){
		this.shadowRadius=3f;
		this.hp=this.maxhp=400;
		this.attackRound=3;
		this.scanRound=4;
		this.ranged=true;
		this.speed=12;
		this.mass=200;
		initSkill();
	}
	
	private void initSkill(){
		SkillZ skill=SkillZ.obtain();
		skill.id=-100;
		skill.level=1;
		skill.cd=100;
		skill.beforeCd=32;
		skills.add(skill);
	}
	

	@Override
	public void render(ModelBatch modelBatch, Environment environment,
			float deltaTime) {
		super.render(modelBatch, environment, deltaTime);
		if(alive&&this.angle>=0&&angle<=120&&this.status!=walk&&this.status!=attack){
			animationController.animate("trex|walk", -1, this.backCount>0?-0.8f:0.8f,null,.2f);
			this.status=walk;
		}
	}

	@Override
	public void onIdle() {
		if(effected&&drawing){
			animationController.queue("trex|idle", 1, 1,null,0.2f);
		}	
		this.status=idle;
	}
	
	@Override
	public void skillBeforeStart(SkillZ skill, int frameId) {
		if(effected&&drawing&&skill.id==-100){
			this.animationController.setAnimation("trex|attack");
			VGame.game.playSound("audio/fire/tiger.mp3", position);
		}
	}
	
	@Override
	public void skillBeforeCding(SkillZ skill, int frameId) {
		if(skill.id==-100){
			// Equality means only the single frame beforeCdStartFrameId + 25 fires; for example, a
			// start frame of 100 shoots on frame 125.
			if(frameId==skill.beforeCdStartFrameId+25){
				shoot();
			}			
		}
	}
	
	public void shoot(){
		transform.getTranslation(tmpV);
		tmpDir.set(characterDir);
		// The spawn point is the unit's translation plus characterDir scaled by 500, with 2 added
		// to y.
		FixedMath.scl(tmpDir, 500);
		FixedMath.add(tmpV, tmpDir.x, 2, tmpDir.z);
		
		FireBallA bullet = FireBallA.obtain();
		bullet.owner = this;
		bullet.setPosition(tmpV.x,tmpV.y,tmpV.z);
		bullet.camp=camp;
		bullet.atk = 10;
		bullet.hitmax=2;
		bullet.aliveTime=20;
		bullet.speed = 80;
		bullet.power = 8;
		bullet.force=100;
		bullet.dir.set(characterDir);
		this.stageGame.bullets.add(bullet);
	}
	
	
	public void shootOne(){
		transform.getTranslation(tmpV);
		tmpDir.set(characterDir);
		FixedMath.scl(tmpDir, 400);
		FixedMath.add(tmpV, tmpDir.x, 4, tmpDir.z);
		
		BulletFlamA flame = BulletFlamA.obtain();
		flame.owner = this;
		flame.setPosition(tmpV.x,tmpV.y,tmpV.z);
		flame.camp=camp;
		flame.atk = this.atk+30;
		flame.hitmax=5;
		flame.aliveTime=16;
		flame.speed = 80;
		flame.power = 3;
		flame.buffType=BuffTypeT.SPEED_SLOW;
		flame.force=200;
		// tmpDir is reset to characterDir before 0.5 is taken off y, so the flame travels forward
		// and downward.
		tmpDir.set(characterDir);
		FixedMath.add(tmpDir, 0, -0.5f, 0);
		flame.dir.set(tmpDir);
		this.stageGame.bullets.add(flame);
		
		if(effected&&drawing){
			ParticleEffekseer aura_green=EffekUtilA.get().aura_green;
			aura_green.transform.setTranslation(flame.position.x,flame.position.y,flame.position.z);
			// Writing 1 to the diagonal gives the effect unit scale on each axis when its
			// transform holds no rotation.
			aura_green.transform.val[Matrix4.M00]=1;
			aura_green.transform.val[Matrix4.M11]=1;
			aura_green.transform.val[Matrix4.M22]=1;
			aura_green.play();
		}
	}
	
	public void shootTwo(){
		
		AirBallA bullet = AirBallA.obtain();
		bullet.owner = this;
		// The air ball starts at the unit's own position, with no speed set here and a short
		// aliveTime of 4.
		bullet.setPosition(this.position.x,this.position.y,this.position.z);
		bullet.camp=camp;
		bullet.atk = this.atk+5;
		bullet.aliveTime=4;
		bullet.aoe=true;
		bullet.dir.set(characterDir);
		bullet.buffType=BuffTypeT.DIZZY;
		this.stageGame.bullets.add(bullet);	
		if(effected&&drawing){
			ParticleEffekseer aroundb=EffekUtilA.get().aroundb;
			aroundb.transform.setTranslation(bullet.position);
			aroundb.play();
		}		
	}
	
	public void shootThree(){
		transform.getTranslation(tmpV);
		tmpDir.set(characterDir);
		FixedMath.scl(tmpDir, 400);
		FixedMath.add(tmpV, tmpDir.x, 4, tmpDir.z);
		
		FireBallNoneA bullet = FireBallNoneA.obtain();
		bullet.owner = this;
		bullet.setPositionAndYaw(tmpV.x,1,tmpV.z,yaw);
		bullet.camp=camp;
		bullet.atk = this.atk + 20;
		bullet.aliveTime=50;
		bullet.speed = 20;
		bullet.power = 30;
		bullet.force=40;
		bullet.hitmax=10;
		bullet.buffType=BuffTypeT.BURNING;
		// tmpDir is not reset first here, so the direction is the 400-scaled offset with 0.5 taken
		// off y.
		FixedMath.add(tmpDir, 0, -0.5f, 0);
		bullet.dir.set(tmpDir);
		this.stageGame.bullets.add(bullet);
		if(effected&&drawing){
			
		}	
	}

	@Override
	public void onDead() {
		// Hidden at once when nothing is drawn; otherwise the die animation and sound play and
		// visibility is left as is.
		if (effected&&drawing) {
			animationController.animate("trex|die", 1, 1, null, 0.2f);
			VGame.game.playSound("audio/trex/die.mp3",position);
		}else {
			visible=false;
		}
	}

	@Override
	public void skillBeforeEnd(int frameId, SkillZ skill) {
	}

}
