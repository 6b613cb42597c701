/*
 * Builds the home screen from Self.player, so that must be set before init runs: a clickable head
 * image and the name at the top left, a centred start button and a settings icon at the top right.
 * Each clickable widget gets its own listener, which either opens a dialog or switches the stage.
 * The head image is kept in a field so refreshHead can redraw it later.
 */
package com.zalvovan;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.common.util.HeadImageUtil;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.viewt.stages.StageAdapter;
import com.zalvovan.viewt.stages.StageTeamSelectT;
import com.zalvovan.viewt.stages.dialog.DialogConfigT;
import com.zalvovan.viewt.stages.dialog.DialogHeadImage;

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
        // The 80×80 head sits 20 px in from the top-left corner, so its top is at height-20 and
        // its centre at height-60.
        img_head = (Image) game.getImage(HeadImageUtil.getHeadPath(Self.player.getHeadId()), 80, 80)
                .setPosition(getLeft() + 20, getHeight() - 20, Align.topLeft).addClicAction().show();
        img_head.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.showDialog(DialogHeadImage.class);
            }
        });
        // The label starts at left+120, leaving 20 px after the head (20 + 80 = 100). It sits at
        // height-60, level with the head's centre. touchOff keeps it from taking clicks.
        game.getLabel(Self.player.getName()).touchOff()
                .setPosition(getLeft() + 120, getHeight() - 60, Align.left).show();
        // The start button is 160×50 and centred on the stage.
        Button start = (Button) game.getTextButton(R.strings.start, R.ui.button).setSize(160, 50)
                .addClicAction().setPosition(getWidth() / 2, getHeight() / 2, Align.center).show();
        start.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setStage(StageTeamSelectT.class);
            }
        });
        Image setting = (Image) game.getImage(R.ui.setting, 40, 40)
                .setPosition(getRight() - 20, getHeight() - 20, Align.topRight).addClicAction().show();
        setting.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The exit button is only for a running game.
                DialogConfigT.fromGame = false;
                game.showDialog(DialogConfigT.class);
            }
        });
    }

    /**
     * Only valid after init has set img_head. It rebuilds the path from the current head id, so
     * call it after the player's head id changes.
     */
    public void refreshHead() {
        img_head.setDrawable(game.getDrawable(HeadImageUtil.getHeadPath(Self.player.getHeadId())));
    }
}
