package com.zalvovan.viewt.stages.dialog;

import static com.zalvovan.GameHarness.await;
import static com.zalvovan.GameHarness.click;
import static com.zalvovan.GameHarness.find;
import static com.zalvovan.GameHarness.gl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zalvovan.GameHarness;
import com.zalvovan.StageHome;
import com.zalvovan.common.util.HeadImageUtil;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.viewt.config.Config;

import org.junit.jupiter.api.Test;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import gameserver.GameServer;
import var3d.net.center.VGame;

class DialogHeadImageTest {

    /**
     * On the home screen the head opens the dialog. Picking the current head sends nothing (no
     * connection reaches a listener); with no server listening a new head stays; once the
     * stand-in listens, its answer 0 changes Self.player's head and the head the home screen
     * shows.
     */
    @Test
    void pickingAHeadChangesItOnceTheServerAnswers() throws Exception {
        GameHarness.start();
        Config.testIp = "localhost";
        try (ServerSocket free = new ServerSocket(0)) {
            SocketUtil.port = free.getLocalPort();
        }
        GameHarness.dropConnection();
        int old = Self.player.getHeadId();
        int head = old % 12 + 1;
        Group dialog = gl(() -> {
            VGame game = VGame.game;
            game.getTopStage().clear();
            game.setStage(StageHome.class);
            click(shown(game.getStage().getRoot(), old));
            return game.getDialog(DialogHeadImage.class);
        });
        assertNotNull(dialog.getStage());

        try (ServerSocket probe = new ServerSocket(SocketUtil.port)) {
            probe.setSoTimeout(300);
            gl(() -> click(shown(dialog, old)));
            assertThrows(SocketTimeoutException.class, probe::accept);
        }

        gl(() -> click(shown(dialog, head)));
        // The refused connection's null answer is posted to the render thread; let it run.
        gl(() -> null);
        assertEquals(old, Self.player.getHeadId());

        new GameServer(SocketUtil.port).start();
        try {
            gl(() -> click(shown(dialog, head)));
            await(() -> Self.player.getHeadId() == head, 10000);
            assertNotNull(gl(() -> shown(VGame.game.getStage(StageHome.class).getRoot(), head)));
        } finally {
            GameHarness.dropConnection();
        }
    }

    /**
     * The image in root that shows the head.
     */
    private static Actor shown(Group root, int headId) {
        Object texture = VGame.game.getTextureRegion(HeadImageUtil.getHeadPath(headId)).getTexture();
        return find(root, a -> a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion().getTexture() == texture);
    }
}
