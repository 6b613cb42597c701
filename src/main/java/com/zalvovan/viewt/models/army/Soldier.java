/*
 * A ranged unit that starts raised and sinks to the ground before it acts, with two skills that
 * each fire a pooled projectile. The hcount counter links the methods: fixedUpdate counts it down,
 * render lowers the model from it, and scanx does nothing until it reaches zero, when the "shan"
 * part is hidden. Each skill id plays its animation in skillBeforeStart and spawns its projectile
 * in skillBeforeEnd. Animation, sound and effects run only when effected and drawing are both
 * true, but bullets and status change either way.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AmmoUziA;
import com.zalvovan.viewt.models.bullet.SmokeBoom;

import var3d.net.center.VGame;

public class Soldier extends GameBlockT{
	/**
	 * Descent counter in fixed frames. It starts at 40, which matches the y of 4 set in
	 * onCreateFinish (40 × 0.1).
	 */
	private int hcount=40;


	public Soldier(Model model,float x,float y,float z){
		super(model,x,y,z,true);
		init();
	}

    protected void init(){
		ranged=true;
		attackRound = 3;
		scanRound=4;
		initSkill();
	}

	/**
	 * Skill -100 (cd 30, beforeCd 2) maps to shoot and -101 (cd 80, beforeCd 4) maps to throwx in
	 * skillBeforeEnd.
	 */
	private void initSkill(){
		SkillZ skillZ= SkillZ.obtain();
		skillZ.id=-100;
		skillZ.level=1;
		skillZ.cd=30;
		skillZ.beforeCd =2;
		skills.add(skillZ);

		skillZ= SkillZ.obtain();
		skillZ.id=-101;
		skillZ.level=1;
		skillZ.cd=80;
		skillZ.beforeCd =4;
		skills.add(skillZ);

	}
	
	@Override
	public void onCreateFinish(){
		this.setPosition(position.x,4,position.z);
	}
	
	public void setShanVisible(boolean b){
		// Needs a node named "shan" with at least one part, and toggles only the first part.
		Node node = getNode("shan",true);
		node.parts.get(0).enabled=b;
	}
	
	@Override
	public void render(ModelBatch modelBatch, Environment environment,float delta) {
		super.render(modelBatch, environment, delta);
		if(!alive) return;
		// Status walk stops the looping walk from restarting every frame. A positive backCount plays
		// it backwards.
		if((angle>=0&&angle<=120)&&status!=walk&&status!=attack){
			animationController.animate("soldier|walk", -1, backCount>0?-1:1, null, 0.2f);
			status=walk;
		}
		// Lowers the model with the counter. For example, 20 frames left gives y 2.0, and at 0
		// fixedUpdate snaps y to 0.
		if(hcount>0){
			float y=hcount*0.1f;
			this.setY(y);
		}
	}
	public void onIdle(){
        if(effected&&drawing){
            animationController.animate("soldier|idle", 1, 1, null, 0.2f);
        }
		// Status is set even when the unit is not drawn, so game logic does not depend on
		// rendering.
		status=idle;
	}

	@Override
	public void fixedUpdate(int frameId, byte control, boolean effected) {
		super.fixedUpdate(frameId, control, effected);
		if(hcount>0){
			hcount--;
			// Runs once, on the frame the counter reaches zero.
			if(hcount<=0){
				setPosition(position.x,0,position.z);
				setShanVisible(false);
			}
		}
	}

	@Override
	public void scanx(int frameId) {
		// While the unit descends it cannot pick targets or skills.
		if(hcount>0){
			return;
		}
		super.scanx(frameId);
	}

	@Override
	public void skillBeforeStart(SkillZ skillZ,int frameId) {
		if(!effected||!drawing) return;
		if(skillZ.id==-100){
			animationController.animate("soldier|attack", 1,1, null, 0.2f);
		}else if(skillZ.id==-101){
			animationController.animate("soldier|throw", 1,1, null, 0.2f);
		}
	}

	@Override
	public void skillBeforeEnd(int frameId,SkillZ skillZ) {
		if(skillZ.id==-100){
			shoot();
		}else if(skillZ.id==-101){
			throwx();
		}
	}


	public void shoot(){
		AmmoUziA bullet = AmmoUziA.obtain();
		bullet.owner=this;
		// Spawns at height 1 with the unit's yaw and travels along characterDir.
		bullet.setPositionAndYaw(position.x,1,position.z,yaw);
		bullet.camp = camp;
		bullet.atk=5;
		bullet.dir.set(characterDir);
		stageGame.bullets.add(bullet);
		if(effected&&drawing) {
			ParticleEffekseer oneSmoke = EffekUtilA.get().oneSmoke;
			oneSmoke.transform.setTranslation(position);
			oneSmoke.play();
		}
	}
	public void throwx(){
		SmokeBoom bomb = SmokeBoom.obtain();
		bomb.owner=this;
		bomb.setPosition(position.x, position.y, position.z);
		bomb.camp = camp;
		bomb.atk=2;
		bomb.dir.set(characterDir);
		bomb.aliveTime=24;
		stageGame.bullets.add(bomb);
	}


	@Override
	public void onDead(){
        // Undrawn units skip the death animation and are hidden at once.
        if(effected&&drawing) {
			animationController.animate("soldier|die", 1, 1, null, 0.2f);
			VGame.game.playSound("audio/low/death.mp3",position);
		}else visible=false;
	}
	
}
