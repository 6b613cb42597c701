/*
 * Defines a non-pooled oil block that rises out of the ground and explodes into four stunning area
 * blasts when destroyed. Like the gas block, it starts at y -1 and climbs 0.1 per fixed tick for
 * 10 ticks, ending near y 0. It sets no hit points of its own and has no kick or proximity
 * trigger.
 */
package com.zalvovan.viewt.models.building;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.bullet.BoomNone;

import var3d.net.center.VGame;

public class Oil extends GameBlockT {

    /**
     * Counts the rise steps taken so far; rising stops once it reaches 10.
     */
    private int height;

    public Oil(Model model, float x, float y, float z) {
        super(model, x, y, z, false);
        init();
    }

    @Override
    public void onModelFinish() {
        setY(-1);
    }

    protected void init() {
        type=2;
    }

    @Override
    public void fixedUpdate(int tick, byte op, boolean drawing) {
        transform.getTranslation(position);
        this.effected=drawing;
        if(height<10){
            height++;
            setY(position.y+0.1f);
        }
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
        // Hidden in every case, so the model disappears as soon as it dies.
        visible=false;
    }

    public void boom() {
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
        // Blasts hit harder than the gas block's (35 against 20) but last 6 instead of 10 and stun
        // rather than burn. Camp is fixed at 1.
        airBall.camp=1;
        airBall.atk=35;

        airBall.power=2;
        airBall.aliveTime=6;
        airBall.force=200;
        airBall.aoe=true;
        airBall.buffType=BuffTypeT.DIZZY;

        return airBall;
    }
}
