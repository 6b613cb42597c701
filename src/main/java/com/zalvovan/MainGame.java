package com.zalvovan;

import com.zalvovan.empire.modules.player.model.Player;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.viewt.config.Config;

import var3d.net.center.VGame;

public class MainGame extends VGame {

    @Override
    public void init() {
        // Set first: model classes load their models through VGame.game while initialising.
        VGame.game = this;
        // Only DialogConfigT writes the choice, so it is read back here on every start.
        Config.isFpsLimit = save.getInteger("fpslimit", 30) == 30;
        Self.player = new Player(System.getProperty("player", "Player"), 1);
        // The game server's address; its port is SocketUtil.port.
        Config.testIp = System.getProperty("server", "localhost");
        playMusic("audio/bg.mp3");
        setStage(StageHome.class);
    }
}
