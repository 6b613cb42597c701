package com.zalvovan.viewt.stages;

import static com.zalvovan.GameHarness.gl;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ScreenUtils;

import org.junit.jupiter.api.Test;

import var3d.net.center.VGame;

class StageGameDrawTest {

    /**
     * After its loading steps and a few frames, a single game draws a frame whose middle half
     * shows the lit map through the game's camera, shaders and lights: neither the sky colour
     * the frame is cleared with nor dark.
     */
    @Test
    void loadedGameDrawsTheLitMap() throws Exception {
        StageGameT stage = GameSteps.startSingle(ArmyType.Pirate.mid);
        GameSteps.step(stage, 5);
        int[] lit = gl(() -> {
            VGame.game.getTopStage().clear();
            VGame.game.render();
            byte[] rgba = ScreenUtils.getFrameBufferPixels(false);
            int w = Gdx.graphics.getBackBufferWidth();
            int h = rgba.length / 4 / w;
            int n = 0;
            for (int y = h / 4; y < h * 3 / 4; y++) {
                for (int x = w / 4; x < w * 3 / 4; x++) {
                    int i = (y * w + x) * 4;
                    int r = rgba[i] & 0xFF, g = rgba[i + 1] & 0xFF, b = rgba[i + 2] & 0xFF;
                    // Color.SKY is 135, 206, 235.
                    if (r + g + b > 90 && Math.abs(r - 135) + Math.abs(g - 206) + Math.abs(b - 235) > 6) {
                        n++;
                    }
                }
            }
            return new int[]{n, w / 2 * (h / 2)};
        });
        assertTrue(lit[0] > lit[1] / 2, lit[0] + " of " + lit[1]);
    }
}
