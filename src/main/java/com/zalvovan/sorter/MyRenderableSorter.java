package com.zalvovan.sorter;

import com.badlogic.gdx.graphics.g3d.utils.DefaultRenderableSorter;

/**
 * Draws opaque renderables front to back, then blended ones back to front.
 */
public class MyRenderableSorter extends DefaultRenderableSorter {
}
