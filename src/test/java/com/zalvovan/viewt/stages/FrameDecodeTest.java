package com.zalvovan.viewt.stages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalvovan.GameHarness;

import org.junit.jupiter.api.Test;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import var3d.net.center.VGame;

/**
 * StageGameT.fixedUpdateDecode0 on hand-made packets of a 2-member room: which frames run, with
 * which actions, and what is reported.
 */
class FrameDecodeTest {

    @Test
    void recordsAlreadyRunAreSkipped() throws Exception {
        assertEquals(List.of("2[127, 127]", "3[127, 127]", "4[127, -100]"),
                decode(2, 4, packet(1, 5, 127, 4, 127, -100)));
    }

    /**
     * Record 2 comes after record 4, which lies past frame 3: frame 2 runs empty.
     */
    @Test
    void aRecordPastFrameSizeStopsReading() throws Exception {
        assertEquals(List.of("0[127, 127]", "1[5, 127]", "2[127, 127]"),
                decode(0, 3, packet(1, 5, 127, 4, 6, 6, 2, 7, 7)));
    }

    /**
     * A header alone runs every frame up to, not through, frameSize, empty, as records that stop
     * short of it do.
     */
    @Test
    void aHeaderAloneRunsUpToFrameSize() throws Exception {
        assertEquals(List.of("1[127, 127]", "2[127, 127]"), decode(1, 3, packet()));
    }

    /**
     * A client ahead of the packet runs nothing and reports its frame again.
     */
    @Test
    void aClientAheadOnlyReports() throws Exception {
        assertEquals(List.of("report 5 127"), decode(5, 3, packet(3, 5, 127)));
    }

    /**
     * A header and records (frame id, then one action per member) for every three values.
     */
    private static byte[] packet(int... records) {
        ByteBuffer buf = ByteBuffer.allocate(4 + records.length / 3 * 6).putInt(0);
        for (int i = 0; i < records.length; i += 3) {
            buf.putInt(records[i]).put((byte) records[i + 1]).put((byte) records[i + 2]);
        }
        return buf.array();
    }

    private static List<String> decode(int frameId, int frameSize, byte[] packet) throws Exception {
        GameHarness.start();
        return GameHarness.gl(() -> {
            List<String> log = new ArrayList<>();
            // Built on the render thread, as a stage needs GL; only the decoder is run.
            StageGameT stage = new StageGameT(VGame.game) {
                @Override
                public void perFixedUpdate(int frameId, boolean send, byte[] actions) {
                    log.add(frameId + Arrays.toString(actions));
                }

                @Override
                public void updateFrameUdp(int frameId, byte action) {
                    log.add("report " + frameId + " " + action);
                }
            };
            stage.memberSize = 2;
            stage.actions = new byte[]{9, 9};
            stage.frameId = frameId;
            stage.fixedUpdateDecode0(frameSize, packet, packet.length, true);
            return log;
        });
    }
}
