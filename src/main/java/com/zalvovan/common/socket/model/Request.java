package com.zalvovan.common.socket.model;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A request to the game server: a module, a command within it and a value. On the wire it is
 * [int length][byte module][byte cmd][value], where length counts the bytes after itself; an
 * Integer value is 4 bytes big-endian, a String its UTF-8 bytes and null nothing.
 */
public class Request {
    public final byte module;
    public final byte cmd;
    private final byte[] value;

    private Request(byte module, byte cmd, byte[] value) {
        this.module = module;
        this.cmd = cmd;
        this.value = value;
    }

    /**
     * @param value null, an Integer or a String
     */
    public static Request valueOf(byte module, byte cmd, Object value) {
        byte[] bytes;
        if (value == null) {
            bytes = new byte[0];
        } else if (value instanceof Integer) {
            bytes = ByteBuffer.allocate(4).putInt((Integer) value).array();
        } else {
            bytes = value.toString().getBytes(StandardCharsets.UTF_8);
        }
        return new Request(module, cmd, bytes);
    }

    /**
     * The whole frame as it goes on the wire.
     */
    public byte[] toBytes() {
        return ByteBuffer.allocate(6 + value.length).putInt(2 + value.length).put(module).put(cmd).put(value).array();
    }
}
