/*
 * Stand-in for the var3d UI framework (var3d.net.center), written from this project's call sites
 * on libGDX scene2d: the base of the game's screens, each kept by VGame for the whole run.
 */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public abstract class VStage extends Stage {
    public VGame game;

    public VStage(VGame game) {
        super(new StretchViewport(game.WIDTH, game.HEIGHT));
        this.game = game;
    }

    /**
     * Runs once, on the first visit.
     */
    public abstract void init();

    /**
     * Runs on every visit, after init or reStart.
     */
    public abstract void show();

    /**
     * Runs on every later visit instead of init.
     */
    public abstract void reStart();

    public abstract void pause();

    public abstract void resume();

    public float getLeft() {
        return 0;
    }

    public float getRight() {
        return getWidth();
    }

    public float getBottom() {
        return 0;
    }
}
