/*
 * Defines a pooled cement building with 100 hit points that falls over and drops a stunning
 * projectile on death. render tilts it through the death steps and, once hp drops below 30, sends
 * up fire smoke at height 10 every 2.4 seconds. fixedUpdate only stores the drawing flag. onDead
 * calls shoot() and then either explodes on screen with the model left visible or hides it.
 */
package com.zalvovan.viewt.models.building;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.R;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.bullet.FallingDown;

import var3d.net.center.VGame;

public class Shuini extends GameBlockT {

    public static final InnerPool pool = new InnerPool(8);
    public static final Model MODEL = VGame.game.getModel(R.model.shuini);
    private float dcount;
    /**
     * The deadCount already handled, so each step tilts the model exactly once whatever the frame
     * rate.
     */
    private int scnt;

    public Shuini(Model model, float x, float y, float z) {
        super(model, x, y, z);
        type=2;
        maxhp=100;
        hp=100;
        isMech=true;
    }

    @Override
    public void render(ModelBatch modelBatch, Environment environment, float delta) {
        super.render(modelBatch, environment, delta);
        // Steps 1 to 6 rotate 15 degrees each about the x axis, 90 degrees in all.
        if(deadCount>0&&deadCount<7&&scnt!=deadCount){
            transform.rotate(1,0,0,15);
            scnt=deadCount;
        }
        if(alive&&hp<30){
            dcount+=delta;
            // Zeroing rather than subtracting keeps puffs at least 2.4 seconds apart.
            if(dcount>2.4){
                dcount=0;
                ParticleEffekseer sp = EffekUtilA.get().firesmokeup;
                sp.transform.setTranslation(position.x,10,position.z);
                sp.play();
            }
        }
    }

    @Override
    public void fixedUpdate(int tick, byte op, boolean drawing) {
        this.effected=drawing;
    }

    @Override
    public void onDead() {
        shoot();
        if(effected&&this.drawing){
            VGame.game.playSound("audio/explode/explode.mp3", this.position);
            ParticleEffekseer sp = EffekUtilA.get().lightningStrike;
            sp.transform.setTranslation(position);
            sp.play();
        }else {
            // When not on screen, the building is hidden at once and skips the sound and effect.
            visible=false;
        }
    }

    private void shoot(){
        // The bullet starts 4 units above the building, takes its camp and stuns with value 20
        // along characterDir, then is added to the stage's bullet list.
        FallingDown fallingDown=FallingDown.obtain();
        fallingDown.owner=this;
        fallingDown.setPosition(position.x,4,position.z);
        fallingDown.camp=camp;
        fallingDown.atk=5;
        fallingDown.aliveTime=4;
        fallingDown.speed=160;
        fallingDown.power=4;
        fallingDown.force=160;
        fallingDown.hitmax=4;
        fallingDown.buffType= BuffTypeT.DIZZY;
        fallingDown.buffValue=20;
        fallingDown.dir.set(characterDir);
        stageGame.bullets.add(fallingDown);
        if(effected&&this.drawing){
            ParticleEffekseer sp = EffekUtilA.get().smoke;
            sp.transform.setTranslation(position);
            sp.play();
        }
    }

    @Override
    public void freex() {
        pool.free(this);
    }

    public static Shuini obtain() {
        return pool.obtain();
    }

    public static class InnerPool extends Pool<Shuini> {

        public InnerPool(int max) {
            super(max, Integer.MAX_VALUE);
        }

        @Override
        protected Shuini newObject() {
            return new Shuini(MODEL,0,0,0);
        }
    }
}
