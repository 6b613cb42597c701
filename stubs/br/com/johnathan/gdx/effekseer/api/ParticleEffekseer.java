/*
 * Stand-in for the Effekseer particle binding (br.com.johnathan.gdx.effekseer.api), a native
 * renderer that no registry serves. An effect keeps its file, its transform and whether it is
 * playing, and draws nothing.
 */
package br.com.johnathan.gdx.effekseer.api;

import com.badlogic.gdx.math.Matrix4;

public class ParticleEffekseer {
    /**
     * How long an effect counts as playing, in seconds.
     */
    private static final float PLAY_TIME = 1f;

    public final Matrix4 transform = new Matrix4();
    /**
     * Play again even while the last play is still running.
     */
    public boolean mustPlay;
    private final EffekseerManager manager;
    private String path;
    private final Matrix4 playedAt = new Matrix4();
    private float playing;

    public ParticleEffekseer(EffekseerManager manager) {
        this.manager = manager;
        manager.effects.add(this);
    }

    public void load(String path, boolean loop) throws Exception {
        this.path = path;
    }

    /**
     * Starts the effect where its transform stands now. Without mustPlay a running effect is
     * left to run.
     */
    public void play() {
        if (playing > 0 && !mustPlay) {
            return;
        }
        playedAt.set(transform);
        playing = PLAY_TIME;
    }

    void update(float delta) {
        if (playing > 0) {
            playing -= delta;
        }
    }
}
