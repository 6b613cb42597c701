package com.zalvovan.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.empire.modules.player.model.Player;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.viewt.config.Config;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import gameserver.GameServer;

class SocketUtilTest {

    /**
     * The head change (1, 6) as DialogHeadImage sends it: with no server listening the callback
     * gets null and the head stays; once the stand-in listens, the next send connects and its
     * answer 0 changes the head.
     */
    @Test
    void headChange() throws Exception {
        if (Gdx.app == null) {
            // Without the game, posted callbacks run at once; nothing else of Gdx.app is used.
            Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{Application.class}, (proxy, method, args) -> {
                        if (method.getName().equals("postRunnable")) {
                            ((Runnable) args[0]).run();
                        }
                        return null;
                    });
        }
        if (Self.player == null) {
            Self.player = new Player("tester", 1);
        }
        Config.testIp = "localhost";
        try (ServerSocket free = new ServerSocket(0)) {
            SocketUtil.port = free.getLocalPort();
        }
        int head = Self.player.getHeadId() % 12 + 1;
        assertNull(changeHead(head));
        assertNotEquals(head, Self.player.getHeadId());

        new GameServer(SocketUtil.port).start();
        assertEquals(0, changeHead(head).getValueBytes()[0]);
        assertEquals(head, Self.player.getHeadId());
    }

    private static Response changeHead(int headId) throws Exception {
        CompletableFuture<Response> answer = new CompletableFuture<>();
        SocketUtil.get().send(Request.valueOf((byte) 1, (byte) 6, headId), response -> {
            if (response != null && response.getValueBytes()[0] == 0) {
                Self.player.setHeadId(headId);
            }
            answer.complete(response);
        });
        return answer.get(10, TimeUnit.SECONDS);
    }
}
