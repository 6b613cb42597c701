/*
 * A pooled, destructible tree block on the shared tree MODEL that does nothing per tick except
 * record whether effects apply. After death starts it tips over in render, and onDead plays a
 * falling sound and smoke at its position only when it is effected and drawing.
 */
package com.zalvovan.viewt.models.natural;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.R;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.models.GameBlockT;

import var3d.net.center.VGame;

public class TreeT extends GameBlockT {
    public static final InnerPool pool = new InnerPool(50);

    public static final Model MODEL = VGame.game.getModel(R.model.tree);

    /**
     * Holds the last deadCount value tilted for, so a count that spans several frames tilts the
     * tree once.
     */
    private int scnt;

    public TreeT(Model model, float x, float y, float z) {
        super(model, x, y, z, false);
        init();
    }

    protected void init() {
        type = 3;
    }


    @Override
    public void fixedUpdate(int fixedTime, byte control, boolean effected) {
        // Stored for onDead, which reads it to decide whether to play sound and smoke.
        this.effected = effected;
    }

    @Override
    public void render(final ModelBatch modelBatch, Environment environment, final float delta) {
        super.render(modelBatch, environment, delta);

        // Counts 1 to 9 at 10 degrees each tip the tree up to 90 degrees about X.
        if (deadCount > 0 && deadCount < 10 && scnt != deadCount) {
            transform.rotate(1, 0, 0, 10);
            scnt = deadCount;
        }
    }

    @Override
    public void onDead() {
        if (effected && drawing) {
            VGame.game.playSound("audio/treedrop.mp3", position, false);

            ParticleEffekseer smoke = EffekUtilA.get().smoke;
            smoke.transform.setTranslation(position);
            smoke.play();
        }
    }


    @Override
    public void freex() {
        pool.free(this);
    }

    public static TreeT obtain() {
        return pool.obtain();
    }


    public static class InnerPool extends Pool<TreeT> {
        public InnerPool(int initialCapacity) {
            super(initialCapacity, Integer.MAX_VALUE);
        }

        @Override
        protected TreeT newObject() {
            return new TreeT(MODEL, 0, 0, 0);
        }
    }
}
