package com.zalvovan.common.socket;

import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.viewt.config.Config;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The UDP side of the game server at Config.testIp and SocketUtil.port. It sends this client's
 * frame reports and hands the server's frame packets, whose header is the frame to run up to, to
 * the running StageGameT.
 */
public class UdpClient {
    private static UdpClient instance;
    private final DatagramSocket socket;
    private final InetSocketAddress server;

    private UdpClient() {
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            throw new RuntimeException(e);
        }
        server = new InetSocketAddress(Config.testIp, SocketUtil.port);
        Thread receiver = new Thread(this::receive, "udp");
        receiver.setDaemon(true);
        receiver.start();
    }

    public static synchronized UdpClient get() {
        if (instance == null) {
            instance = new UdpClient();
        }
        return instance;
    }

    /**
     * Tells the server this endpoint is the player's: frame id -1 followed by the name in UTF-8.
     * Frame reports carry no name, so the server knows them by this endpoint.
     */
    public void register() {
        byte[] name = Self.player.getName().getBytes(StandardCharsets.UTF_8);
        send(ByteBuffer.allocate(4 + name.length).putInt(-1).put(name).array());
    }

    /**
     * Sends at once, so the caller may reuse the array.
     */
    public void send(byte[] bytes) {
        try {
            socket.send(new DatagramPacket(bytes, bytes.length, server));
        } catch (IOException ignored) {
            // Like any datagram a report may be lost; the next one acks the frame again.
        }
    }

    private void receive() {
        byte[] buf = new byte[65536];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            byte[] bytes = Arrays.copyOf(buf, packet.getLength());
            int frameSize = ByteBuffer.wrap(bytes).getInt();
            SocketUtil.toGame(true, stage -> stage.fixedUpdateDecode(frameSize, bytes, bytes.length, true));
        }
    }
}
