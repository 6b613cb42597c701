/*
 * A reward labelled with the hp string plus 40, returned by getCentent for RewardT's text drawing.
 * It spins one yaw step per rendered frame, wrapping yaw back to 0 after 120.
 */
package com.zalvovan.viewt.models.reward;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.R;

public class RewardHpT extends RewardT {
    public static final String CENTENT = R.strings.hp + " + 40";

    public RewardHpT(Model model, float x, float y, float z) {
        super(model, x, y, z);
    }

    @Override
    public void render(final ModelBatch modelBatch, Environment environment, final float delta) {
        super.render(modelBatch, environment, delta);

        yaw++;
        if (yaw > 120) yaw = 0;
        setYaw(yaw);
    }

    @Override
    public String getCentent() {
        return CENTENT;
    }

}
