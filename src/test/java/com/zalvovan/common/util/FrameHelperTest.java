package com.zalvovan.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalvovan.GameHarness;
import com.zalvovan.viewt.stages.StageGameT;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import var3d.net.center.VGame;

class FrameHelperTest {

    /**
     * A packet of a 2-member store with actions at frames 1 and 4, read by the game's decoder up
     * to frame 4: every frame runs once, in order, each stored action at its own frame and the
     * frames the packet leaves out with 127 alone.
     */
    @Test
    void packetRunsEachActionAtItsFrame() throws Exception {
        GameHarness.start();
        byte[] store = {127, 127, 5, 127, 127, 127, 127, 127, 127, -100};
        byte[] packet = FrameHelper.getPushBytes(store, 0, 5, 2, 4);
        List<String> ran = GameHarness.gl(() -> {
            List<String> log = new ArrayList<>();
            // Built on the render thread, as a stage needs GL; only the decoder is run.
            StageGameT stage = new StageGameT(VGame.game) {
                @Override
                public void perFixedUpdate(int frameId, boolean send, byte[] actions) {
                    log.add(frameId + Arrays.toString(actions));
                }
            };
            stage.memberSize = 2;
            stage.actions = new byte[2];
            stage.fixedUpdateDecode0(4, packet, packet.length, true);
            return log;
        });
        assertEquals(List.of("0[127, 127]", "1[5, 127]", "2[127, 127]", "3[127, 127]", "4[127, -100]"), ran);
    }
}
