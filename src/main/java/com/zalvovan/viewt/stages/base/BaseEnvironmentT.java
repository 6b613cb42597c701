package com.zalvovan.viewt.stages.base;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalShadowLight;
import com.badlogic.gdx.graphics.g3d.utils.DepthShaderProvider;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.models.GameObjectT;

/**
 * Light of the map: ambient light plus one sun. With Config.shadow the sun also casts the shadows
 * of the static casters over the whole map, drawn once per render call.
 */
public class BaseEnvironmentT extends Environment {
    private static BaseEnvironmentT instance;
    /**
     * Middle of the 13 x 13 map, whose cells are 4 apart from 0.
     */
    private static final Vector3 CENTER = new Vector3((Config.newX - 1) * Config.newR / 2f, 0,
            (Config.newZ - 1) * Config.newR / 2f);
    private final DirectionalShadowLight light;
    private ModelBatch depthBatch;

    private BaseEnvironmentT() {
        set(new ColorAttribute(ColorAttribute.AmbientLight, 0.5f, 0.5f, 0.5f, 1f));
        // The map with its two outer rings is 68 wide; the sun sees 80 around the middle.
        light = new DirectionalShadowLight(2048, 2048, 80, 80, 1, 100);
        light.set(0.6f, 0.6f, 0.6f, -0.4f, -1f, -0.3f);
        // With no directional light in the shader this one goes into the ambient cubemap.
        add(light);
        if (Config.shadow) {
            shadowMap = light;
            depthBatch = new ModelBatch(new DepthShaderProvider());
        }
    }

    public static BaseEnvironmentT get() {
        if (instance == null) {
            instance = new BaseEnvironmentT();
        }
        return instance;
    }

    /**
     * Redraws the shadow map from the casters. The map covers the whole level, so it does not
     * follow the camera.
     */
    public void render(PerspectiveCamera camera, Array<GameObjectT> casters) {
        if (depthBatch == null) {
            return;
        }
        light.begin(CENTER, light.direction);
        depthBatch.begin(light.getCamera());
        depthBatch.render(casters);
        depthBatch.end();
        light.end();
    }
}
