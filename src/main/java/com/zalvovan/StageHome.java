package com.zalvovan;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.common.util.HeadImageUtil;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.viewt.stages.StageAdapter;

import var3d.net.center.VGame;

/**
 * Home screen, where the game starts and every game ends.
 */
public class StageHome extends StageAdapter {
    private Image img_head;

    public StageHome(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        img_head = (Image) game.getImage(HeadImageUtil.getHeadPath(Self.player.getHeadId()), 80, 80)
                .setPosition(getLeft() + 20, getHeight() - 20, Align.topLeft).show();
        game.getLabel(Self.player.getName()).touchOff()
                .setPosition(getLeft() + 120, getHeight() - 60, Align.left).show();
    }

    public void refreshHead() {
        img_head.setDrawable(game.getDrawable(HeadImageUtil.getHeadPath(Self.player.getHeadId())));
    }
}
