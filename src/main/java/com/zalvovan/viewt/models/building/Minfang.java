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

/**
 * Defines a pooled dwelling with 100 hit points that topples and releases a stunning projectile
 * when destroyed. render adds a 15-degree tilt for each death step and, while hp is below 30,
 * lower fire smoke at height 5 every 2.4 seconds. fixedUpdate stores whether it is drawn. onDead
 * fires shoot() first and then either plays the on-screen explosion, leaving the model visible, or
 * hides it straight away.
 */
public class Minfang extends GameBlockT {

    public static final InnerPool pool = new InnerPool(8);
    public static final Model MODEL = VGame.game.getModel(R.model.minfang);
    private float dcount;
    /**
     * deadCount last tilted for; render compares against it so one death step never rotates twice.
     */
    private int scnt;

    public Minfang(Model model, float x, float y, float z) {
        super(model, x, y, z);
        type=2;
        maxhp=100;
        hp=100;
        isMech=true;
    }

    @Override
    public void render(ModelBatch modelBatch, Environment environment, float delta) {
        super.render(modelBatch, environment, delta);
        // Only steps 1 through 6 tilt, each by 15 degrees about x, for 90 degrees in total.
        if(deadCount>0&&deadCount<7&&scnt!=deadCount){
            transform.rotate(1,0,0,15);
            scnt=deadCount;
        }
        if(alive&&hp<30){
            dcount+=delta;
            // The timer resets to zero, so smoke appears at most once every 2.4 seconds and
            // partial time is dropped.
            if(dcount>2.4){
                dcount=0;
                ParticleEffekseer sp = EffekUtilA.get().firesmokeup;
                // Smoke sits at height 5 here, lower than the 10 used by the other buildings.
                sp.transform.setTranslation(position.x,5,position.z);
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
            // No explosion is shown off screen, so the model is hidden right away.
            visible=false;
        }
    }

    private void shoot(){
        // Placed at height 4 above the dwelling in its camp, with 4 hits, force 160 and stun value
        // 20, aimed along characterDir and queued in the stage's bullets.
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

    public static Minfang obtain() {
        return pool.obtain();
    }

    public static class InnerPool extends Pool<Minfang> {

        public InnerPool(int max) {
            super(max, Integer.MAX_VALUE);
        }

        @Override
        protected Minfang newObject() {
            return new Minfang(MODEL,0,0,0);
        }
    }
}
