package com.zalvovan.common.util;

import com.alibaba.fastjson.JSON;
import com.badlogic.gdx.Gdx;
import com.zalvovan.common.socket.UdpClient;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.empire.modules.chat.model.ChatDto;
import com.zalvovan.empire.modules.moba.model.MobaMemberDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.stages.StageGameT;
import com.zalvovan.viewt.stages.StageTeamSelectT;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import var3d.net.center.VGame;

/**
 * The TCP connection to the game server at Config.testIp and port. Requests, answers and pushes
 * are all frames [int length][byte module][byte cmd][value] (see Request). The connection is
 * made on the first send, which first logs in with the player's name (1, 1), and is made again on
 * the next send after a failure. An answer carries the module and cmd of its request; any other
 * frame is a push and goes to the game (module 20: 3 room start, 4 chat, 5 loading, 6 all
 * loaded, 7 member back).
 */
public class SocketUtil {
    /**
     * The server's port, for TCP and UDP alike; the system property "port" sets it.
     */
    public static int port = Integer.getInteger("port", 9527);
    private static final SocketUtil instance = new SocketUtil();
    private Socket socket;
    private OutputStream out;
    /**
     * Requests waiting for an answer, in the order sent; the server answers in that order.
     */
    private final ArrayDeque<Pending> pending = new ArrayDeque<>();

    private record Pending(Request request, ICallback<Response> callback) {
    }

    public static SocketUtil get() {
        return instance;
    }

    /**
     * The answer reaches the callback on the render thread; null when the server cannot be
     * reached or has not answered within 5 s.
     */
    public synchronized void send(Request request, ICallback<Response> callback) {
        Pending p = new Pending(request, callback);
        pending.add(p);
        Socket s = write(request);
        if (s != null) {
            ExecutorHelper.executor.schedule(() -> timeout(s, p), 5, TimeUnit.SECONDS);
        }
    }

    /**
     * Sends without waiting for an answer; dropped when the server cannot be reached.
     */
    public synchronized void sendAsync(Request request) {
        write(request);
    }

    private Socket write(Request request) {
        try {
            if (socket == null) {
                connect();
            }
            out.write(request.toBytes());
            out.flush();
            return socket;
        } catch (IOException e) {
            close(socket);
            return null;
        }
    }

    private void connect() throws IOException {
        Socket s = new Socket();
        socket = s;
        s.connect(new InetSocketAddress(Config.testIp, port), 3000);
        out = new BufferedOutputStream(s.getOutputStream());
        Thread reader = new Thread(() -> read(s), "socket");
        reader.setDaemon(true);
        reader.start();
        out.write(Request.valueOf((byte) 1, (byte) 1, Self.player.getName()).toBytes());
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                receive(frame[0], frame[1], Arrays.copyOfRange(frame, 2, frame.length));
            }
        } catch (IOException e) {
            close(s);
        }
    }

    private synchronized void timeout(Socket s, Pending p) {
        if (pending.contains(p)) {
            close(s);
        }
    }

    /**
     * Drops the connection; every request still waiting gets null.
     */
    private synchronized void close(Socket s) {
        if (s != socket) {
            return;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
        socket = null;
        for (Pending p : pending) {
            Gdx.app.postRunnable(() -> p.callback.callback(null));
        }
        pending.clear();
    }

    private synchronized void receive(byte module, byte cmd, byte[] value) throws IOException {
        Pending p = pending.peek();
        if (p != null && p.request.module == module && p.request.cmd == cmd) {
            pending.poll();
            Gdx.app.postRunnable(() -> p.callback.callback(new Response(value)));
        } else if (module == 20) {
            push(cmd, value);
        }
    }

    private void push(byte cmd, byte[] value) throws IOException {
        switch (cmd) {
            case 3: {
                // Room start, or the running room when this player comes back to it.
                MobaRoomDto room = JSON.parseObject(new String(value, StandardCharsets.UTF_8), MobaRoomDto.class);
                UdpClient.get().register();
                Gdx.app.postRunnable(() -> {
                    StageTeamSelectT.roomDto = room;
                    StageGameT.roomDto = room;
                    StageGameT.singlePlayer = false;
                    VGame.game.setStage(StageGameT.class);
                });
                break;
            }
            case 4: {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(value));
                ChatDto chat = new ChatDto(0, in.readUTF(), in.readUTF());
                toGame(true, stage -> stage.addNewChat(chat));
                break;
            }
            case 5: {
                // Another member's loading percent, also while this client is still loading.
                ByteBuffer buf = ByteBuffer.wrap(value);
                int index = buf.getInt();
                int percent = buf.getInt();
                toGame(false, stage -> stage.loadingUpdate(index, percent));
                break;
            }
            case 6:
                toGame(false, stage -> StageGameT.roomDto.allLoadingDone = true);
                break;
            case 7: {
                MobaMemberDto member = JSON.parseObject(new String(value, StandardCharsets.UTF_8), MobaMemberDto.class);
                toGame(true, stage -> stage.addNewMember(member));
                break;
            }
        }
    }

    /**
     * Runs the action on the render thread if the game stage exists and, when asked, runs.
     */
    public static void toGame(boolean running, Consumer<StageGameT> action) {
        Gdx.app.postRunnable(() -> {
            StageGameT stage = VGame.game.getStage(StageGameT.class);
            if (stage != null && (stage.running || !running)) {
                action.accept(stage);
            }
        });
    }
}
