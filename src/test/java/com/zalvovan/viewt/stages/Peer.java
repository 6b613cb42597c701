package com.zalvovan.viewt.stages;

import com.alibaba.fastjson.JSON;
import com.zalvovan.GameHarness;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;
import com.zalvovan.viewt.config.Config;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import gameserver.GameServer;

/**
 * A second client of a team game as the server sees one, without a game: TCP frames
 * [int length][byte module][byte cmd][value] after the login (1, 1, name), and UDP frame reports.
 * It keeps every frame record the server sends it.
 */
final class Peer implements AutoCloseable {
    /**
     * The stand-in of this JVM, started by serve().
     */
    private static int port;
    private static int count;
    final String name = "peer" + ++count;
    private final Socket tcp = new Socket("localhost", port);
    private final DataOutputStream out = new DataOutputStream(tcp.getOutputStream());
    private final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
    private final DatagramSocket udp = new DatagramSocket();
    /**
     * The members' actions by frame id, as the server sent them.
     */
    private final Map<Integer, byte[]> records = new ConcurrentHashMap<>();
    /**
     * The id heading the last frame packet: the server's last frame.
     */
    volatile int frame;
    private volatile int size;

    private interface Loop {
        void run() throws IOException;
    }

    Peer() throws IOException {
        send(1, 1, name.getBytes(StandardCharsets.UTF_8));
        DataInputStream in = new DataInputStream(tcp.getInputStream());
        daemon(() -> {
            byte[] f = new byte[in.readInt()];
            in.readFully(f);
            frames.add(f);
        });
        byte[] buf = new byte[65536];
        daemon(() -> {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            udp.receive(p);
            ByteBuffer b = ByteBuffer.wrap(buf, 0, p.getLength());
            frame = b.getInt();
            while (b.remaining() >= 4 + size) {
                int id = b.getInt();
                byte[] actions = new byte[size];
                b.get(actions);
                records.put(id, actions);
            }
        });
    }

    private static void daemon(Loop loop) {
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    loop.run();
                }
            } catch (IOException ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /**
     * Starts the stand-in once on a free port and points the game at it; a connection the game
     * holds to another server is dropped.
     */
    static synchronized void serve() throws Exception {
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            new GameServer(port).start();
        }
        Config.testIp = "localhost";
        if (SocketUtil.port != port) {
            SocketUtil.port = port;
            GameHarness.dropConnection();
        }
    }

    void send(int module, int cmd, byte[] value) throws IOException {
        out.writeInt(2 + value.length);
        out.writeByte(module);
        out.writeByte(cmd);
        out.write(value);
        out.flush();
    }

    void send(int cmd, int value) throws IOException {
        send(20, cmd, ByteBuffer.allocate(4).putInt(value).array());
    }

    /**
     * The value of the next frame of module 20 and this cmd; earlier ones are dropped.
     */
    byte[] await(int cmd) throws InterruptedException {
        while (true) {
            byte[] f = frames.poll(30, TimeUnit.SECONDS);
            if (f == null) {
                throw new AssertionError("no frame (20, " + cmd + ")");
            }
            if (f[0] == 20 && f[1] == cmd) {
                return Arrays.copyOfRange(f, 2, f.length);
            }
        }
    }

    /**
     * Joins the waiting room with this hero and waits for its start; frame packets then come to
     * this peer's UDP port.
     */
    MobaRoomDto join(int heroId) throws Exception {
        send(2, heroId);
        if (await(2)[0] != 0) {
            throw new AssertionError("join refused");
        }
        MobaRoomDto room = JSON.parseObject(new String(await(3), StandardCharsets.UTF_8), MobaRoomDto.class);
        size = room.members.length;
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        udp(ByteBuffer.allocate(4 + n.length).putInt(-1).put(n).array());
        return room;
    }

    /**
     * An action for the server to put in its next frame.
     */
    void act(int action) throws IOException {
        udp(new byte[]{0, 0, 0, 0, (byte) action});
    }

    private void udp(byte[] bytes) throws IOException {
        udp.send(new DatagramPacket(bytes, bytes.length, new InetSocketAddress("localhost", port)));
    }

    /**
     * The action of the member at the frame, once its record has come.
     */
    byte action(int frameId, int member) throws InterruptedException {
        for (int i = 0; i < 500 && !records.containsKey(frameId); i++) {
            Thread.sleep(20);
        }
        byte[] actions = records.get(frameId);
        return actions == null ? 127 : actions[member];
    }

    @Override
    public void close() throws IOException {
        send(20, 8, new byte[0]);
        tcp.close();
        udp.close();
    }
}
