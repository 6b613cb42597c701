package com.zalvovan.common.util;

import com.zalvovan.viewt.models.KeysT;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Builds the frame packets the server pushes and StageGameT.fixedUpdateDecode0 reads.
 */
public class FrameHelper {

    /**
     * One packet for the frames in [from, to) of a flat store holding memberSize actions per frame
     * (frame f at f * memberSize): a 4-byte big-endian id, then a record [4-byte big-endian frame
     * id][memberSize actions] for each frame, in ascending order, where some action is not 127. A
     * frame with only 127 (no action) is left out; the reader runs it as an empty frame.
     */
    public static byte[] getPushBytes(byte[] frames, int from, int to, int memberSize, int id) {
        ByteBuffer buf = ByteBuffer.allocate(4 + Math.max(0, to - from) * (4 + memberSize));
        buf.putInt(id);
        for (int f = from; f < to; f++) {
            for (int k = f * memberSize; k < (f + 1) * memberSize; k++) {
                if (frames[k] != KeysT.NONE) {
                    buf.putInt(f).put(frames, f * memberSize, memberSize);
                    break;
                }
            }
        }
        return Arrays.copyOf(buf.array(), buf.position());
    }
}
