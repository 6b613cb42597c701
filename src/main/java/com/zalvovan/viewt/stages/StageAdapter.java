package com.zalvovan.viewt.stages;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

/**
 * Base of the game's stages: every lifecycle hook is empty, so a stage overrides only those it
 * needs.
 */
public class StageAdapter extends VStage {

    public StageAdapter(VGame game) {
        super(game);
    }

    @Override
    public void init() {
    }

    @Override
    public void show() {
    }

    @Override
    public void reStart() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
