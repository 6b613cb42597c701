package com.zalvovan.shader;

import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.graphics.g3d.utils.DefaultShaderProvider;

/**
 * Gives every renderable a DefaultShader built from the game's own shader sources in config.
 */
public class MyShaderProvider extends DefaultShaderProvider {

    public MyShaderProvider(DefaultShader.Config config) {
        super(config);
    }
}
