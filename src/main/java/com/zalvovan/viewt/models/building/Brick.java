/*
 * Defines a pooled block with 20 hit points. obtain() reuses a freed brick or builds one at the
 * origin with the shared model, and freex() puts it back. Each fixed tick stores whether the brick
 * is being drawn. onDead checks that flag so the explosion sound and lightning effect play only on
 * screen, and it hides the brick in every case.
 */
package com.zalvovan.viewt.models.building;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.R;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.GameBlockT;

import var3d.net.center.VGame;

public class Brick extends GameBlockT {

    /**
     * Starts with room for 80 bricks, and the max of Integer.MAX_VALUE means freed bricks are
     * never dropped for lack of space.
     */
    public static final InnerPool pool = new InnerPool(80);
    public static final Model MODEL = VGame.game.getModel(R.model.brick);

    public Brick(Model model, float x, float y, float z) {
        super(model, x, y, z);
        init();
    }

    /**
     * The constructor calls this, but obtain() does not.
     */
    public void init() {
        type=2;
        maxhp=20;
        hp=20;
        isMech=true;
    }

    @Override
    public void fixedUpdate(int tick, byte op, boolean drawing) {
        this.effected=drawing;
    }

    @Override
    public void onDead() {
        visible=false;
        if(effected&&this.drawing){
            VGame.game.playSound("audio/explode/explode.mp3", this.position);
            ParticleEffekseer sp = EffekUtilA.get().lightningStrike;
            sp.transform.setTranslation(position);
            sp.play();
        }
    }

    @Override
    public void freex() {
        pool.free(this);
    }

    public static Brick obtain() {
        return pool.obtain();
    }

    public static class InnerPool extends Pool<Brick> {

        public InnerPool(int max) {
            super(max, Integer.MAX_VALUE);
        }

        @Override
        protected Brick newObject() {
            return new Brick(MODEL,0,0,0);
        }
    }
}
