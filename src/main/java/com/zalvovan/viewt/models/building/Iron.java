/*
 * Defines a pooled heavy block with 500 hit points and no attack of its own. Fixed ticks only
 * record whether it is drawn. On death it is always hidden, and the explosion sound and lightning
 * effect play only when it was on screen. obtain() and freex() move instances in and out of a pool
 * that starts with 32 slots and keeps every freed block.
 */
package com.zalvovan.viewt.models.building;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.R;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.GameBlockT;

import var3d.net.center.VGame;

public class Iron extends GameBlockT {

    public static final InnerPool pool = new InnerPool(32);
    public static final Model MODEL = VGame.game.getModel(R.model.iron);

    public Iron(Model model, float x, float y, float z) {
        super(model, x, y, z);
        type=2;
        maxhp=500;
        hp=500;
        isMech=true;
    }

    @Override
    public void fixedUpdate(int tick, byte op, boolean drawing) {
        this.effected=drawing;
    }

    @Override
    public void onDead() {
        if(effected&&this.drawing){
            VGame.game.playSound("audio/explode/explode.mp3", this.position);
            ParticleEffekseer sp = EffekUtilA.get().lightningStrike;
            sp.transform.setTranslation(position);
            sp.play();
        }
        visible=false;
    }

    @Override
    public void freex() {
        pool.free(this);
    }

    public static Iron obtain() {
        return pool.obtain();
    }

    public static class InnerPool extends Pool<Iron> {

        public InnerPool(int max) {
            super(max, Integer.MAX_VALUE);
        }

        @Override
        protected Iron newObject() {
            return new Iron(MODEL,0,0,0);
        }
    }
}
