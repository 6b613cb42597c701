package com.zalvovan.common.socket.model;

/**
 * The server's answer to a request: the value of the answer frame, whose first byte is the result
 * code (0 = success).
 */
public class Response {
    private final byte[] valueBytes;

    public Response(byte[] valueBytes) {
        this.valueBytes = valueBytes;
    }

    public byte[] getValueBytes() {
        return valueBytes;
    }
}
