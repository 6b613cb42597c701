package com.zalvovan.viewt.stages.base;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.zalvovan.viewt.config.Config;

import var3d.net.center.VGame;

/**
 * The one camera the game is drawn with. It starts in the overhead view; heroes move it on x and
 * z as they are followed.
 */
public class BaseCameraT {
    private static PerspectiveCamera camera;

    public static PerspectiveCamera get() {
        if (camera == null) {
            camera = new PerspectiveCamera(17, VGame.game.WIDTH, VGame.game.HEIGHT);
            reset();
        }
        return camera;
    }

    /**
     * Back to the overhead view: field of view 17 from the camera height, looking down at 45
     * degrees. The x and z of the position are kept.
     */
    public static void reset() {
        PerspectiveCamera c = get();
        c.viewportWidth = VGame.game.WIDTH;
        c.viewportHeight = VGame.game.HEIGHT;
        c.fieldOfView = 17;
        c.position.y = Config.cameraHeight;
        c.direction.set(0.6f, -0.6f, 0.4f);
        c.near = 2;
        c.far = 100;
        c.update();
    }
}
