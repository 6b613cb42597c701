/*
 * Checks that starting the game shows the home screen with the player's name on it.
 */
package com.zalvovan;

import static com.zalvovan.GameHarness.find;
import static com.zalvovan.GameHarness.gl;
import static com.zalvovan.GameHarness.text;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvovan.empire.modules.player.model.Self;

import org.junit.jupiter.api.Test;

import var3d.net.center.VGame;

class MainGameTest {

    @Test
    void startOpensTheHomeScreenWithTheHeadAndName() throws Exception {
        GameHarness.start();
        // init runs a second time, on the render thread, after the harness has started the game,
        // so the home screen is rebuilt before the checks.
        gl(() -> ((MainGame) VGame.game).init());
        assertTrue(gl(() -> VGame.game.getStage() instanceof StageHome));
        assertNotNull(gl(() -> find(VGame.game.getStage().getRoot(), text(Self.player.getName()))));
    }
}
