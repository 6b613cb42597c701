/*
 * A ranged unit that moves by steering toward a target grid cell held in targetI and targetJ,
 * where -1 means no target. scanx works only on every fifth frame. It faces and attacks an enemy
 * within attackRound; failing that, it flies toward a stored cell; failing that, it stores the
 * cell of an enemy in the outer ring up to scanRound. Its single skill fires a slowing projectile
 * aimed slightly downward.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.PushFire;
import com.zalvovan.viewt.utils.AoiCheckT;

import var3d.net.center.VGame;

public class Stalker extends GameBlockT{


	private int targetI=-1,targetJ=-1;

	public Stalker(Model model,float x,float y,float z){
		super(model,x,y,z,true);
		init();
	}

	public void init(){
		type=1;
		ranged=true;
		speed=20;
		maxhp=20;
		hp=20;
		attackRound = 2;
		scanRound =4;
		initSkill();
	}

	private void initSkill(){
		SkillZ skillZ= SkillZ.obtain();
		skillZ.id=-100;
		skillZ.level=1;
		skillZ.cd=40;
		skillZ.beforeCd =8;
		skills.add(skillZ);
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment,float delta) {
		super.render(modelBatch, environment, delta);
		if(!alive) return;
		if((angle>=0&&angle<=120)&&status!=walk&&status!=attack){
			animationController.animate("stalker|fly", -1, 2, null, 0.2f);
			status=walk;
		}
	}


	@Override
	public boolean findLoad(int i,int j){
		targetI=i;
		targetJ=j;
		return true;
	}
	@Override
	public void scanx(int frameId) {
		if(buffs[BuffTypeT.DIZZY]>0) return;
		// Only frames divisible by 5 scan, for example 0, 5 and 10.
		if((frameId%5)!=0) return;
		GameBlockT target = AoiCheckT.findAround(this, i, j, 1, attackRound, true);
		if(target!=null){
			// Coordinates are truncated to ints through FixedMath before the yaw is set.
			justSetYaw(FixedMath.toInt(target.getX())-FixedMath.toInt(getX()),FixedMath.toInt(target.getZ())-FixedMath.toInt(getZ()));
			backCount=8;
			angle =0;
			int skillId = canUseSkill(frameId);
			// key changes only when a skill is ready, and otherwise keeps its earlier value.
			if(skillId!=KeysT.NONE){
				key=(byte)skillId;
			}
			return;
		}
		key=KeysT.NONE;
		if(canFlying()){//fly待继续寻路
			key=KeysT.NONE;
			this.fly();
			return;
		}else {
			// With scanRound 4 and attackRound 2 this searches rings 3 to 4. A hit only stores the
			// cell, and flying begins on the next scan.
			if(scanRound>attackRound){
				target = AoiCheckT.findAround(this, i, j, attackRound + 1, scanRound, true);
				if(target!=null){
					flyTo(target);
					return;
				}
			}
			idle();
			// Idle units start seeking each other only after frame 101.
			if(frameId> 101){
				this.autoFindEachOther(frameId);
			}
		}
	}

	public boolean canFlying() {
		return targetI>-1&&targetJ>-1;
	}

	public void fly(){
		int di=targetI-i,dj=targetJ-j;
		// Reaching the cell clears the target and switches to idle.
		if(di==0&&dj==0){
			this.stop();
			return;
		}else {
			justSetYaw(di,dj);
		}
		// Angle 0 lies inside render's 0–120 range, which starts the fly loop.
		angle=0;
	}

	public void flyTo(GameBlockT targetBlock){
		targetI = targetBlock.i;
		targetJ = targetBlock.j;
	}

	public void stop(){
		targetI=-1;
		targetJ=-1;
		idle();
	}

	@Override
	public void skillBeforeStart(SkillZ skillZ,int frameId) {
        if(effected&&drawing) {
			animationController.animate("stalker|attack", 1, 1, null, 0.2f);
		}
	}

	@Override
	public void skillBeforeEnd(int frameId,SkillZ skillZ) {
		shoot();
	}

	public void shoot(){
		PushFire bullet = PushFire.obtain();
		bullet.owner=this;
		bullet.setPosition(position.x,4,position.z);
		bullet.camp = camp;
		bullet.atk=8;
		bullet.aliveTime=8;
		bullet.speed = 120;
		bullet.buffType =BuffTypeT.SPEED_SLOW;
		bullet.buffValue = 30;
		// The copy in tmpDir is tilted by -0.2 on y, so characterDir itself stays unchanged.
		tmpDir.set(characterDir);
		FixedMath.add(tmpDir,0,-0.2f,0);
		bullet.dir.set(tmpDir);
		stageGame.bullets.add(bullet);
	}
	@Override
	public void onIdle() {
        if(effected&&drawing) {
			animationController.animate("stalker|fly", 1, 1, null, 0.2f);
		}
		status=idle;
	}
	@Override
	public void onDead() {
		dead();
	}
	
	public void dead(){
        		if(effected&&drawing){
		animationController.animate("stalker|die", 1, 1, null, 0.2f);
			VGame.game.playSound("audio/zombie/death.mp3",position);
		}else visible=false;
	}
}
