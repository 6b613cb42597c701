/*
 * Loads every model path in R.model on the render thread and collects the ones that have no mesh
 * parts or no nodes to draw.
 */
package com.zalvovan;

import static com.zalvovan.GameHarness.gl;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.graphics.g3d.Model;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import var3d.net.center.VGame;

class RModelTest {

    /**
     * Every model path in R.model loads as a model with a mesh to draw.
     */
    @Test
    void everyModelPathLoads() throws Exception {
        GameHarness.start();
        List<String> empty = gl(() -> {
            List<String> paths = new ArrayList<>();
            // Reflection over the public fields means a path added to R.model is checked without
            // touching this test; f.get(null) reads them as static constants.
            for (Field f : R.model.class.getFields()) {
                Model model = VGame.game.getModel((String) f.get(null));
                if (model.meshParts.isEmpty() || model.nodes.isEmpty()) {
                    paths.add(f.getName());
                }
            }
            return paths;
        });
        // Field names are collected, not paths, so a failure names the R.model constants that load
        // empty.
        assertEquals(List.of(), empty);
    }
}
