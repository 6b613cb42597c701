package com.zalvovan.viewt.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import var3d.net.center.VGame;

/**
 * Loads every sound under audio/ up front, so the first play of one does not stall a frame.
 */
public class SoundUtilT {

    public static void loadSync() {
        load(Gdx.files.internal("audio"));
    }

    private static void load(FileHandle dir) {
        for (FileHandle f : dir.list()) {
            if (f.isDirectory()) {
                load(f);
            } else if (!f.path().equals("audio/bg.mp3")) {
                // bg.mp3 is streamed as music.
                VGame.game.getSound(f.path());
            }
        }
    }
}
