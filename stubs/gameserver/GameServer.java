/*
 * Stand-in for the game server, which is not part of this project: it knows the players by the
 * name they log in with, matches team rooms and runs their lockstep clock. TCP frames are
 * [int length][byte module][byte cmd][value] as in Request; UDP carries the frame reports
 * (StageGameT.updateFrameUdp) and the frame packets (FrameHelper). Start it with
 * mvn -q compile exec:exec -Dmain=gameserver.GameServer (add -Dport=N for another port than 9527,
 * TCP and UDP alike).
 */
package gameserver;

import com.alibaba.fastjson.JSON;
import com.zalvovan.common.util.ExecutorHelper;
import com.zalvovan.common.util.FrameHelper;
import com.zalvovan.empire.modules.moba.model.MobaMemberDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class GameServer {
    /**
     * The clock's pace, that of the single-player ticker.
     */
    static final int FRAME_MS = 77;
    /**
     * Three hours of play, long enough for all 50 chapters.
     */
    static final int MAX_FRAME_ID = 3 * 3600 * 1000 / FRAME_MS;
    private final ServerSocket tcp;
    private final DatagramSocket udp;
    private final Map<String, Player> players = new HashMap<>();
    private final Map<SocketAddress, Player> udpPlayers = new HashMap<>();
    private final List<Room> rooms = new ArrayList<>();
    private final Random random = new Random();

    static class Player {
        final String name;
        int headId = 1;
        int chapter;
        DataOutputStream out;
        SocketAddress udp;
        Member member;

        Player(String name) {
            this.name = name;
        }
    }

    static class Member {
        final Room room;
        final int heroId;
        final String name;
        /**
         * Null once the player has left the room.
         */
        Player player;
        int index;
        int percent;
        /**
         * The next frame the client will run, as it last reported; its pushes start there.
         */
        int ack;
        final ArrayDeque<Byte> actions = new ArrayDeque<>();

        Member(Room room, Player player, int heroId) {
            this.room = room;
            this.player = player;
            this.heroId = heroId;
            name = player.name;
        }
    }

    static class Room {
        final int size;
        final List<Member> members = new ArrayList<>();
        boolean started;
        boolean running;
        long seed;
        /**
         * size actions per frame, frame f at f * size.
         */
        byte[] store = new byte[1024];
        int frameCount;

        Room(int size) {
            this.size = size;
        }
    }

    public GameServer(int port) throws IOException {
        tcp = new ServerSocket(port);
        udp = new DatagramSocket(port);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("port", 9527);
        new GameServer(port).start();
        System.out.println("game server on port " + port);
    }

    public void start() {
        new Thread(this::accept, "accept").start();
        new Thread(this::receiveUdp, "udp").start();
        ExecutorHelper.executor.scheduleAtFixedRate(this::tick, FRAME_MS, FRAME_MS, TimeUnit.MILLISECONDS);
    }

    private void accept() {
        while (true) {
            try {
                Socket s = tcp.accept();
                new Thread(() -> serve(s), "client").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        Player p = null;
        DataOutputStream out = null;
        try (s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            out = new DataOutputStream(s.getOutputStream());
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                byte[] value = Arrays.copyOfRange(frame, 2, frame.length);
                synchronized (this) {
                    if (frame[0] == 1 && frame[1] == 1) {
                        p = login(new String(value, StandardCharsets.UTF_8), out);
                    } else if (p != null) {
                        handle(p, frame[0], frame[1], value);
                    }
                }
            }
        } catch (IOException ignored) {
        }
        synchronized (this) {
            if (p != null && p.out == out) {
                p.out = null;
                // A running game waits for the player to come back; a waiting room does not.
                if (p.member != null && !p.member.room.started) {
                    leave(p);
                }
            }
        }
    }

    private Player login(String name, DataOutputStream out) {
        Player p = players.computeIfAbsent(name, Player::new);
        p.out = out;
        Member m = p.member;
        if (m != null && m.room.started) {
            // Back to the running game: the client replays the stored frames up to currFrameId
            // and its pushes go on from there: currFrameId is the frame counter, the next frame
            // the room stamps.
            Room r = m.room;
            MobaRoomDto room = roomDto(r, m.index);
            room.reconnect = true;
            room.allLoadingDone = true;
            room.frames = Arrays.copyOf(r.store, r.frameCount * r.size);
            room.currFrameId = r.frameCount;
            m.ack = room.currFrameId;
            m.percent = 100;
            m.actions.clear();
            write(out, 3, JSON.toJSONString(room).getBytes(StandardCharsets.UTF_8));
            toOthers(m, 7, JSON.toJSONString(roomDto(r, -1).members[m.index]).getBytes(StandardCharsets.UTF_8));
            checkLoaded(r);
        }
        return p;
    }

    private void handle(Player p, byte module, byte cmd, byte[] value) {
        Member m = p.member;
        int code = module << 8 | cmd;
        if (code == (1 << 8 | 5)) {
            p.chapter = ByteBuffer.wrap(value).getInt();
        } else if (code == (1 << 8 | 6)) {
            p.headId = ByteBuffer.wrap(value).getInt();
            answer(p, module, cmd, 0);
        } else if (code == (20 << 8 | 1) || code == (20 << 8 | 2)) {
            enter(p, cmd, value);
        } else if (code == (20 << 8 | 8)) {
            leave(p);
            answer(p, module, cmd, 0);
        } else if (m == null) {
            return;
        } else if (code == (20 << 8 | 4)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (DataOutputStream chat = new DataOutputStream(bytes)) {
                chat.writeUTF(p.name);
                chat.writeUTF(new String(value, StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
            toOthers(m, 4, bytes.toByteArray());
        } else if (code == (20 << 8 | 5)) {
            m.percent = ByteBuffer.wrap(value).getInt();
            toOthers(m, 5, ByteBuffer.allocate(8).putInt(m.index).putInt(m.percent).array());
            checkLoaded(m.room);
        } else if (code == (20 << 8 | 9)) {
            end(m.room);
        }
    }

    /**
     * Create (cmd 1, "playerNumber,heroId") or join the first waiting room (cmd 2, heroId). The
     * answer is 0, 1 when refused (no waiting room, a player number out of 1..4) or 2 while the
     * player's game runs; the room starts once it is full.
     */
    private void enter(Player p, byte cmd, byte[] value) {
        if (p.member != null && p.member.room.started) {
            answer(p, (byte) 20, cmd, 2);
            return;
        }
        leave(p);
        Room room;
        int heroId;
        if (cmd == 1) {
            String[] args = new String(value, StandardCharsets.UTF_8).split(",");
            int size = Integer.parseInt(args[0].trim());
            heroId = Integer.parseInt(args[1].trim());
            room = size >= 1 && size <= 4 ? new Room(size) : null;
            if (room != null) {
                rooms.add(room);
            }
        } else {
            heroId = ByteBuffer.wrap(value).getInt();
            room = rooms.stream().filter(r -> !r.started).findFirst().orElse(null);
        }
        if (room == null) {
            answer(p, (byte) 20, cmd, 1);
            return;
        }
        p.member = new Member(room, p, heroId);
        room.members.add(p.member);
        answer(p, (byte) 20, cmd, 0);
        if (room.members.size() == room.size) {
            startRoom(room);
        }
    }

    private void startRoom(Room r) {
        r.started = true;
        r.seed = random.nextLong();
        for (int i = 0; i < r.size; i++) {
            r.members.get(i).index = i;
        }
        for (Member m : r.members) {
            write(m.player.out, 3, JSON.toJSONString(roomDto(r, m.index)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private MobaRoomDto roomDto(Room r, int my) {
        MobaRoomDto room = new MobaRoomDto();
        room.seed = r.seed;
        room.myRoomIndex = my;
        room.maxFrameId = MAX_FRAME_ID;
        room.members = new MobaMemberDto[r.size];
        for (Member m : r.members) {
            MobaMemberDto dto = new MobaMemberDto();
            dto.index = m.index;
            dto.heroId = m.heroId;
            dto.playerName = m.name;
            dto.percent = m.percent;
            dto.isMy = m.index == my;
            room.members[m.index] = dto;
        }
        return room;
    }

    /**
     * Once every member has loaded, everyone is told and the clock starts.
     */
    private void checkLoaded(Room r) {
        if (!r.started || r.running || r.members.stream().anyMatch(m -> m.player != null && m.percent < 100)) {
            return;
        }
        r.running = true;
        for (Member m : r.members) {
            if (m.player != null) {
                write(m.player.out, 6, new byte[0]);
            }
        }
    }

    private void leave(Player p) {
        Member m = p.member;
        if (m == null) {
            return;
        }
        p.member = null;
        Room r = m.room;
        if (!r.started) {
            r.members.remove(m);
        }
        // A started room keeps the slot; its actions are empty from now on.
        m.player = null;
        m.actions.clear();
        if (r.members.stream().allMatch(o -> o.player == null)) {
            end(r);
        } else {
            checkLoaded(r);
        }
    }

    private void end(Room r) {
        rooms.remove(r);
        r.running = false;
        for (Member m : r.members) {
            if (m.player != null) {
                m.player.member = null;
            }
        }
    }

    /**
     * One frame of every running room: each member's next reported action (127 if none) goes
     * into the store, and every member gets the frames from its ack on, headed by the last frame
     * id. The client then runs through that frame, or up to it when the last frames are empty,
     * and the next packet covers the rest; every frame runs once, with the stored actions.
     */
    private synchronized void tick() {
        for (Room r : new ArrayList<>(rooms)) {
            if (!r.running) {
                continue;
            }
            if ((r.frameCount + 1) * r.size > r.store.length) {
                r.store = Arrays.copyOf(r.store, r.store.length * 2);
            }
            for (Member m : r.members) {
                Byte action = m.actions.poll();
                r.store[r.frameCount * r.size + m.index] = action != null ? action : 127;
            }
            r.frameCount++;
            for (Member m : r.members) {
                if (m.player != null && m.player.out != null && m.player.udp != null) {
                    byte[] bytes = FrameHelper.getPushBytes(r.store, m.ack, r.frameCount, r.size, r.frameCount - 1);
                    try {
                        udp.send(new DatagramPacket(bytes, bytes.length, m.player.udp));
                    } catch (IOException ignored) {
                    }
                }
            }
            if (r.frameCount > MAX_FRAME_ID) {
                end(r);
            }
        }
    }

    /**
     * A datagram with frame id -1 registers the sender's endpoint for the player named after it;
     * any other is a report: the next frame the client runs, and maybe an action.
     */
    private void receiveUdp() {
        byte[] buf = new byte[512];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                udp.receive(packet);
            } catch (IOException e) {
                return;
            }
            if (packet.getLength() < 4) {
                continue;
            }
            int frameId = ByteBuffer.wrap(buf).getInt();
            synchronized (this) {
                if (frameId == -1) {
                    Player p = players.get(new String(buf, 4, packet.getLength() - 4, StandardCharsets.UTF_8));
                    if (p != null) {
                        udpPlayers.remove(p.udp);
                        p.udp = packet.getSocketAddress();
                        udpPlayers.put(p.udp, p);
                    }
                    continue;
                }
                Player p = udpPlayers.get(packet.getSocketAddress());
                Member m = p != null ? p.member : null;
                if (m == null || !m.room.running) {
                    continue;
                }
                m.ack = Math.max(m.ack, frameId);
                if (packet.getLength() == 5) {
                    m.actions.add(buf[4]);
                }
            }
        }
    }

    private void toOthers(Member m, int cmd, byte[] value) {
        for (Member o : m.room.members) {
            if (o != m && o.player != null) {
                write(o.player.out, cmd, value);
            }
        }
    }

    private void answer(Player p, byte module, byte cmd, int code) {
        write(p.out, module, cmd, new byte[]{(byte) code});
    }

    private void write(DataOutputStream out, int cmd, byte[] value) {
        write(out, 20, cmd, value);
    }

    private void write(DataOutputStream out, int module, int cmd, byte[] value) {
        if (out == null) {
            return;
        }
        try {
            out.writeInt(2 + value.length);
            out.writeByte(module);
            out.writeByte(cmd);
            out.write(value);
            out.flush();
        } catch (IOException ignored) {
        }
    }
}
