package com.zalvovan.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zalvovan.MainGame;

/**
 * Starts the game in a window. The working directory must be the assets folder.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("zalvovan");
        config.setWindowedMode(960, 576);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new MainGame(), config);
    }
}
