/*
 * Defines a non-pooled gas block with 300 hit points that bursts into burning blasts. It starts
 * sunk at y -1, rises 0.1 per fixed tick for 10 ticks, slides when a strong enough bullet kicks
 * it, and turns a little on every hit. Each tick it also scans its grid cell for a living unit of
 * type below 2 in camp 2. The first one found is sped up, and the gas destroys itself, which runs
 * boom() to fire four area blasts along the axes.
 */
package com.zalvovan.viewt.models.building;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.BaseBulletT;
import com.zalvovan.viewt.models.bullet.BoomNone;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;

import var3d.net.center.VGame;

public class Gas extends GameBlockT {
    private float dcount;
    /**
     * Counts the rise steps taken so far, capped at 10.
     */
    private int height;

    public Gas(Model model, float x, float y, float z) {
        super(model, x, y, z,false);
        init();
    }

    protected void init(){
        type=2;
        maxhp=300;
        hp=300;
        attackRound=1;
    }

    @Override
    public void onModelFinish() {
        setY(-1);
    }

    @Override
    public void render(ModelBatch modelBatch, Environment environment, float delta) {
        super.render(modelBatch, environment, delta);
        if(alive){
            dcount+=delta;
            if(dcount>2){
                ParticleEffekseer sp = EffekUtilA.get().firelittle;
                sp.transform.setTranslation(position);
                sp.play();
                dcount=0;
            }
        }
    }

    @Override
    public void fixedUpdate(int tick, byte op, boolean drawing) {
        // Refreshes position from the transform so the rise below starts from the current height.
        transform.getTranslation(position);
        this.effected=drawing;
        if(height<10){
            height++;
            setY(position.y+0.1f);
        }
        // A kick sets kickedCount to 10, but movement happens only while the count is above 6.
        // Counts 10, 9, 8 and 7 give four ticks of sliding, and the rest just count down.
        if(kickedCount>0){
            if(kickedCount>6){
                move(kickedDirx,0,kickedDirz,getSpeed());
            }
            kickedCount--;
        }
        // The cell comes from the fields i and j. The loop below declares its own i, which hides
        // the field only inside the loop.
        AreaT area=AoiCheckT.getArea(i,j);
        if(area.notEmpty()){
            for(int i=0;i<24;i++){
                GameBlockT other=area.units[i];
                if(other!=null&&other.alive&&other.type<2&&other.camp==2){
                    other.addBuff(tick, BuffTypeT.SPEED_UP);
                    // Marks itself dead before onDead and returns at once, so at most one unit is
                    // buffed and no later slots are checked.
                    alive=false;
                    onDead();
                    return;
                }
            }
        }
    }

    @Override
    public void skillBeforeEnd(int skillid, SkillZ skillz) {

    }

    @Override
    public void onAttack(BaseBulletT bulletT, int value) {
        if(bulletT.force>0){
            // Only force above mass kicks. For example, force 200 against mass 50 gives kik 150
            // and kickSpeed 300.
            int kik=bulletT.force-mass;
            if(kik>0){
                kickedCount=10;
                kickSpeed=kik*2;
                kickedDirx=bulletT.dir.x;
                kickedDirz=bulletT.dir.z;
            }
        }
        // Each hit turns the block 5 degrees, and norDegrees keeps the yaw normalised.
        setYaw(norDegrees(yaw+5));
    }

    @Override
    public void onDead() {
        boom();
        if(effected&&this.drawing){
            VGame.game.playSound("audio/explode/explode.mp3", this.position);
            ParticleEffekseer sp = EffekUtilA.get().boomsmall;
            sp.transform.setTranslation(position);
            sp.play();
        }
        // Hidden whether or not the effect played.
        visible=false;
    }

    public void boom() {
        // Reads the live transform into the scratch vector tmpV, so the blasts start where the
        // block is now.
        transform.getTranslation(tmpV);
        BoomNone many=createAirBall(tmpV.x,2,tmpV.z);
        many.dir.set(0,0,1);
        stageGame.bullets.add(many);

        BoomNone many2=createAirBall(tmpV.x,2,tmpV.z);
        many2.dir.set(1,0,0);
        stageGame.bullets.add(many2);

        BoomNone many3=createAirBall(tmpV.x,2,tmpV.z);
        many3.dir.set(0,0,-1);
        stageGame.bullets.add(many3);

        BoomNone many4=createAirBall(tmpV.x,2,tmpV.z);
        many4.dir.set(-1,0,0);
        stageGame.bullets.add(many4);
    }

    private BoomNone createAirBall(float x,float y,float z){
        BoomNone airBall=BoomNone.obtain();
        airBall.owner=this;
        airBall.setPosition(x,y,z);
        // Blasts always use camp 1, whatever this block's camp is, and burn what they hit.
        airBall.camp=1;
        airBall.atk=20;

        airBall.power=2;
        airBall.aliveTime=10;
        airBall.force=200;
        airBall.aoe=true;
        airBall.buffType=BuffTypeT.BURNING;

        return airBall;
    }
}
