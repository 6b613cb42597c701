/*
 * Stand-in for the Effekseer particle binding (br.com.johnathan.gdx.effekseer.api), a native
 * renderer that no registry serves. It keeps what the game sets and asks, the camera and the
 * effects playing, and draws nothing.
 */
package br.com.johnathan.gdx.effekseer.api;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.Array;

public class EffekseerManager {
    private Camera camera;
    final Array<ParticleEffekseer> effects = new Array<>();

    public EffekseerManager(Camera camera) {
        this.camera = camera;
    }

    /**
     * The native library needs no setting up here.
     */
    public static void InitializeEffekseer() {
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * Advances the playing effects; nothing is drawn.
     */
    public void draw(float delta) {
        for (ParticleEffekseer effect : effects) {
            effect.update(delta);
        }
    }
}
