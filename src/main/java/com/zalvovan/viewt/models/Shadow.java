package com.zalvovan.viewt.models;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;

/**
 * Pooled blob shadow: BaseModel's flat "shadow" quad laid under a position.
 */
public class Shadow implements Pool.Poolable {
    private static final Pool<Shadow> pool = new Pool<Shadow>() {
        @Override
        protected Shadow newObject() {
            return new Shadow();
        }
    };

    public final ModelInstance modelInstance = new ModelInstance(BaseModel.get(), "shadow");
    private float scale = 1f;

    public Shadow() {
        // The blob is see-through.
        modelInstance.materials.first().set(new BlendingAttribute());
    }

    public static Shadow obtain() {
        return pool.obtain();
    }

    public void free() {
        pool.free(this);
    }

    /**
     * The quad spans the radius on each side.
     */
    public void setScale(float radius) {
        scale = radius;
    }

    /**
     * Just above the floor, whose top is at 0.
     */
    public void update(Vector3 pos) {
        modelInstance.transform.setToTranslationAndScaling(pos.x, 0.02f, pos.z, scale, 1f, scale);
    }

    @Override
    public void reset() {
        scale = 1f;
    }
}
