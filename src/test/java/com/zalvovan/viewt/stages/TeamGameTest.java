/*
 * Plays two-player team games against a local GameServer that Peer.serve starts and points the
 * game at. This process's game is driven through its own buttons, while a Peer acts as the second
 * member, joining over TCP and exchanging frames over UDP. Each test gets a fresh Peer, and leave
 * runs both before and after each test, so no room or game stage carries over from one test to the
 * next. Checks read StageGameT.roomDto and the stage's heroes on the render thread, and they await
 * any state that arrives from the server.
 */
package com.zalvovan.viewt.stages;

import static com.zalvovan.GameHarness.await;
import static com.zalvovan.GameHarness.click;
import static com.zalvovan.GameHarness.find;
import static com.zalvovan.GameHarness.gl;
import static com.zalvovan.GameHarness.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zalvovan.GameHarness;
import com.zalvovan.R;
import com.zalvovan.StageHome;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.viewt.stages.dialog.DialogGameChatT;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import var3d.net.center.VGame;

/**
 * Team games of two through the server's stand-in: this process's game, driven through its own
 * buttons, with a Peer as the second client.
 */
class TeamGameTest {
    private static final int PEER_HERO = ArmyType.Pirate.mid;
    private Peer peer;

    /**
     * The server starts once for the whole class, and the game connects to it.
     */
    @BeforeAll
    static void server() throws Exception {
        GameHarness.start();
        Peer.serve();
    }

    @AfterAll
    static void disconnect() throws Exception {
        // Once all tests have run, the game's connection to this server is dropped.
        GameHarness.dropConnection();
    }

    @BeforeEach
    void setUp() throws Exception {
        // Leaving first clears any room that an earlier test left behind; the new Peer then logs
        // in.
        leave();
        peer = new Peer();
    }

    @AfterEach
    void tearDown() throws Exception {
        // close sends the peer's own leave request before it closes its sockets; the game then
        // leaves too.
        peer.close();
        leave();
    }

    /**
     * The game leaves any room and goes home, as after a game, its dialogs closed.
     */
    private static void leave() throws Exception {
        // Sends module 20, command 8, and blocks for up to 10 s until any reply arrives. get
        // throws TimeoutException if no reply comes.
        CompletableFuture<Object> left = new CompletableFuture<>();
        SocketUtil.get().send(Request.valueOf((byte) 20, (byte) 8, null), left::complete);
        left.get(10, TimeUnit.SECONDS);
        gl(() -> {
            StageGameT stage = VGame.game.getStage(StageGameT.class);
            // forceExitGame is called only when a game stage exists.
            if (stage != null) {
                stage.forceExitGame();
            }
            VGame.game.getTopStage().clear();
        });
    }

    @Test
    void createAndJoinStartOneGame() throws Exception {
        // As after a single game.
        StageGameT.singlePlayer = true;
        createRoom();
        MobaRoomDto room = peer.join(PEER_HERO);
        StageGameT stage = started();
        MobaRoomDto mine = StageGameT.roomDto;
        assertFalse(StageGameT.singlePlayer);
        assertEquals(room.seed, mine.seed);
        assertEquals(room.mapId, mine.mapId);
        // The creator takes index 0 and the peer index 1, so the game's own hero is heros0[0] and
        // the peer's hero is heros0[1].
        assertEquals(0, mine.myRoomIndex);
        assertEquals(1, room.myRoomIndex);
        assertEquals(Self.player.getName(), room.members[0].playerName);
        assertEquals(0, (int) gl(() -> stage.myIndex));
        assertEquals(PEER_HERO, (int) gl(() -> stage.heros0[1].mid));
        assertEquals(peer.name, gl(() -> stage.heros0[1].name));
    }

    @Test
    void eachSeesTheOthersProgressAndAllLoadedEndsTheLoading() throws Exception {
        createRoom();
        peer.join(PEER_HERO);
        // The peer reports 40 percent with command 5.
        peer.send(5, 40);
        StageGameT stage = started();
        await(() -> StageGameT.roomDto.members[1].percent == 40, 10000);
        // The peer is told the game's progress up to 100.
        ByteBuffer progress;
        // Each progress value holds the member index at byte 0 and the percent at byte 4; reading
        // goes on until the game reports 100.
        do {
            progress = ByteBuffer.wrap(peer.await(5));
        } while (progress.getInt(4) < 100);
        assertEquals(0, progress.getInt(0));
        // Two round trips through the render thread let work queued there run before the check.
        // The check requires that nothing has started while the peer is still below 100.
        gl(() -> null);
        gl(() -> null);
        assertFalse(gl(() -> stage.getMyHero().drawing || StageGameT.roomDto.allLoadingDone));
        // Only when the peer also reaches 100 does allLoadingDone turn true and the hero start
        // drawing.
        peer.send(5, 100);
        await(() -> stage.getMyHero().drawing, 10000);
        assertTrue(StageGameT.roomDto.allLoadingDone);
    }

    @Test
    void aRunOnOneRunsOnTheOtherAtTheSameFrame() throws Exception {
        StageGameT stage = play();
        // A run lasts 20 frames from the frame it runs at.
        gl(() -> click(icon(stage.getRoot(), R.skill.run)));
        // buffs[4] turns positive when the run starts, so subtracting 20 gives the run's frame.
        // The peer must then hold action -105 for member 0 at that same frame.
        int frame = positive(() -> stage.heros0[0].buffs[4]) - 20;
        assertEquals(-105, peer.action(frame, 0));
        // The peer's own run has to reach the game's copy of member 1, and it must be recorded at
        // the frame where that copy's run started.
        peer.act(-105);
        frame = positive(() -> stage.heros0[1].buffs[4]) - 20;
        assertEquals(-105, peer.action(frame, 1));
    }

    @Test
    void aChatLineFromOneShowsOnTheOther() throws Exception {
        StageGameT stage = play();
        gl(() -> {
            click(icon(stage.getRoot(), R.ui.chat));
            DialogGameChatT chat = VGame.game.getDialog(DialogGameChatT.class);
            TextField field = (TextField) find(chat, a -> a instanceof TextField);
            // The empty line is sent first, so if it had gone out, the first chat frame that the
            // peer awaits would not hold hello.
            field.setText("");
            click(find(chat, text(R.strings.send)));
            field.setText("hello");
            click(find(chat, text(R.strings.send)));
        });
        // The empty line was not sent.
        DataInputStream line = new DataInputStream(new ByteArrayInputStream(peer.await(4)));
        // The payload holds two UTF strings, the sender's name and then the line.
        assertEquals(Self.player.getName() + ": hello", line.readUTF() + ": " + line.readUTF());
        // The peer sends hi as raw bytes on module 20, command 4, and the game must then list it
        // under the peer's name.
        peer.send(20, 4, "hi".getBytes(StandardCharsets.UTF_8));
        await(() -> stage.chatQueue.stream().anyMatch(c -> c.getName().equals(peer.name)
                && c.getContent().equals("hi")), 10000);
    }

    @Test
    void exitInTheSettingsReturnsHome() throws Exception {
        StageGameT stage = play();
        gl(() -> {
            click(icon(stage.getRoot(), R.ui.setting));
            click(find(VGame.game.getTopStage().getRoot(), text(R.strings.exitGame)));
        });
        await(() -> VGame.game.getStage() instanceof StageHome, 10000);
        assertFalse(gl(() -> stage.running));
    }

    @Test
    void aGameStartedAgainRejoinsAtTheCurrentFrame() throws Exception {
        StageGameT stage = play();
        // Action -107 from the peer clears isAutoDir on the game's copy of the peer's hero.
        peer.act(-107);
        await(() -> !stage.heros0[1].isAutoDir, 10000);
        // The program closes and starts again; its first request logs in.
        GameHarness.dropConnection();
        gl(stage::forceExitGame);
        // peer.frame holds the last frame id the server sent before the game rejoins, and the game
        // must later reach it.
        int now = peer.frame;
        gl(() -> {
            Group root = VGame.game.getStage().getRoot();
            click(find(root, text(R.strings.start)));
            // The root is read again because start replaces the stage.
            root = VGame.game.getStage().getRoot();
            click(find(root, text(R.strings.teamMode)));
            click(find(root, text(R.strings.join)));
        });
        started();
        // The rejoined room is marked reconnect.
        assertTrue(StageGameT.roomDto.reconnect);
        // The stored frames were replayed: the peer's action is there.
        assertFalse(gl(() -> stage.heros0[1].isAutoDir));
        await(() -> stage.frameId >= now, 10000);
    }

    /**
     * Team Mode for two players, Create Game; the game then waits in the room.
     */
    @SuppressWarnings("unchecked")
    private static void createRoom() throws Exception {
        gl(() -> {
            VGame.game.setStage(StageHome.class);
            click(find(VGame.game.getStage().getRoot(), text(R.strings.start)));
            Group root = VGame.game.getStage().getRoot();
            click(find(root, text(R.strings.teamMode)));
            ((SelectBox<Integer>) find(root, a -> a instanceof SelectBox)).setSelected(2);
            click(find(root, text(R.strings.createGame)));
        });
        // The room exists once the team select stage reads registered.
        await(() -> VGame.game.getStage(StageTeamSelectT.class).registered, 10000);
    }

    /**
     * The game stage once loaded, with the tips of a first game closed.
     */
    private static StageGameT started() throws Exception {
        // Waits up to 60 s for a game stage that is running, then clears the top stage, where the
        // first game's tips are shown.
        await(() -> VGame.game.getStage() instanceof StageGameT s && s.running, 60000);
        return gl(() -> {
            VGame.game.getTopStage().clear();
            return VGame.game.getStage(StageGameT.class);
        });
    }

    /**
     * Both loaded and the server's frames running.
     */
    private StageGameT play() throws Exception {
        createRoom();
        peer.join(PEER_HERO);
        // The peer reports full loading so that the game can finish its own, and frameId above 0
        // shows that the server's frames are arriving.
        peer.send(5, 100);
        StageGameT stage = started();
        await(() -> stage.frameId > 0, 10000);
        return stage;
    }

    /**
     * Matches any Image whose drawable's texture is the same object as that of the given region.
     * It compares textures rather than regions, so images that share a texture cannot be told
     * apart.
     */
    private static Actor icon(Group root, String path) {
        Texture t = VGame.game.getTextureRegion(path).getTexture();
        return find(root, a -> a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable d
                && d.getRegion().getTexture() == t);
    }

    /**
     * Polls up to 1000 times with a 10 ms sleep between tries, about 10 s plus the time spent on
     * the render thread, and throws an AssertionError when no positive value has appeared.
     */
    private static int positive(Callable<Integer> value) throws Exception {
        for (int i = 0; i < 1000; i++) {
            int v = gl(value);
            if (v > 0) {
                return v;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
