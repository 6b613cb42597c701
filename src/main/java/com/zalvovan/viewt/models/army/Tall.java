/*
 * A heavy unit with two skills whose projectiles spawn during the skill's beforeCd phase rather
 * than at its end. skillBeforeCding counts frames from beforeCdStartFrameId and fires once at an
 * exact offset: 1 frame for the DIZZY spark, 3 frames for the fan of three air balls.
 * skillBeforeEnd does nothing, so each skill fires only from that offset. The air balls share one
 * setup helper, and the side balls are turned off the unit's yaw by FixedMath.changeDir.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallA;
import com.zalvovan.viewt.models.bullet.SparkA;

import var3d.net.center.VGame;

/**
 * 巨人
 */
public class Tall extends GameBlockT{
	public Tall(Model model,float x,float y,float z){
		super(model,x,y,z,true);
		init();
	}

	protected void init(){
		shadowRadius=2.0f;
		hp=500;
		maxhp=500;
		scanRound=4;
		attackRound=2;
		speed=20;
		mass=180;
		initSkill();
	}

	/**
	 * Both skills use beforeCd 16, and -101 has the longer cd (160 against 60).
	 */
	private void initSkill(){
		SkillZ skillZ= SkillZ.obtain();
		skillZ.id=-100;
		skillZ.level=1;
		skillZ.cd=60;
		skillZ.beforeCd =16;
		skills.add(skillZ);

		skillZ= SkillZ.obtain();
		skillZ.id=-101;
		skillZ.level=1;
		skillZ.cd=160;
		skillZ.beforeCd =16;
		skills.add(skillZ);
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment,float delta) {
		super.render(modelBatch, environment, delta);
		if(!alive) return;
		if((angle>=0&&angle<=120)&&status!=walk&&status!=attack){
			animationController.animate("tall|walk", -1, 0.4f, null, 0.2f);
			status=walk;
		}
	}

	@Override
	public void onIdle() {
        if(effected&&drawing) {
			animationController.animate("tall|idle", 1, 1, null, 0.2f);
		}
		status=idle;
	}

	@Override
	public void skillBeforeStart(SkillZ skillZ,int frameId) {
        if(effected&&drawing) {
			if(skillZ.id==-100) {
				animationController.animate("tall|attack", 1, 1, null, 0.2f);
				VGame.game.playSound("audio/fire/chop.mp3", position, isMy);
			}else if(skillZ.id==-101) {
				animationController.animate("tall|aoe", 1, 1, null, 0.2f);
				VGame.game.playSound("audio/fire/chop.mp3", position, isMy);
			}
		}
	}

	@Override
	public void skillBeforeCding(SkillZ skillZ, int frameId) {
		if(skillZ.id==-100){
			// An exact frame match fires once per use. For example, a phase that starts at frame
			// 200 shoots at frame 201.
			if((frameId- skillZ.beforeCdStartFrameId)==1) {
				shoot();
			}
		}else if(skillZ.id==-101){
			if ((frameId - skillZ.beforeCdStartFrameId) == 3) {
				shootOne();
			}
		}
	}

	@Override
	public void skillBeforeEnd(int frameId,SkillZ skillZ) {
	}

	public void shoot(){
		SparkA bullet = SparkA.obtain();
		bullet.owner=this;
		bullet.setPosition(position.x,1,position.z);
		bullet.camp = camp;
		bullet.atk=20;
		bullet.speed = 80;
		bullet.aliveTime=8;
		bullet.dir.set(characterDir);
		bullet.buffType=BuffTypeT.DIZZY;
		bullet.buffValue=20;
		stageGame.bullets.add(bullet);
	}

	public void shootOne(){
        // The centre ball starts at the unit's own height, while the side balls from
        // batchCreateAirBall start 4 higher.
        AirBallA bullet = createTwoAriBall(position.x,position.y,position.z);
		bullet.dir.set(characterDir);
		stageGame.bullets.add(bullet);
		batchCreateAirBall(1);
	}

	/**
	 * Adds count pairs of side balls, with pair i turned i*6 degrees each way. A count of 1
	 * gives ±6 degrees, three balls counting the centre one.
	 */
	public void batchCreateAirBall(int count) {
		for(int i=1;i<=count;i++){
			int angle=i*6;
			//顺时针
			AirBallA bullet1 = createTwoAriBall(position.x,position.y+4,position.z);
			// changeDir leaves its result in the shared FixedMath.tmpDir, so it is copied before
			// the next call overwrites it.
			FixedMath.changeDir(bullet1,yaw,angle);
			bullet1.dir.set(FixedMath.tmpDir);
			stageGame.bullets.add(bullet1);
			//逆时针
			AirBallA bullet2 = createTwoAriBall(position.x,position.y+4,position.z);
			FixedMath.changeDir(bullet2,yaw,-angle);
			bullet2.dir.set(FixedMath.tmpDir);
			stageGame.bullets.add(bullet2);
		}
	}

	/**
	 * Shared setup for every air ball. The caller sets the direction and adds the ball to
	 * stageGame.bullets.
	 */
	private AirBallA createTwoAriBall(float x,float y,float z){
		AirBallA bullet = AirBallA.obtain();
		bullet.owner=this;
		bullet.setPosition(x,y,z);
		bullet.camp = camp;
		bullet.atk=20;
		bullet.aliveTime=4;
		bullet.speed = 160;
		bullet.force=100;
		return bullet;
	}

	@Override
	public void onDead() {
        // Undrawn units skip the animation and sound and are hidden at once.
        if(effected&&drawing) {
			animationController.animate("tall|die", 1, 1, null, 0.2f);
			VGame.game.playSound("audio/orc/death.mp3",position);
		}else visible=false;
	}
}
