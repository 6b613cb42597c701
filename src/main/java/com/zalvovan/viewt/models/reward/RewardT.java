/*
 * Base for pickup rewards. drawText shows the subclass label from getCentent near the object's
 * screen position, and removeFromArea detaches the reward from its area cell.
 */
package com.zalvovan.viewt.models.reward;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;
import com.zalvovan.viewt.utils.AoiCheckT;

import var3d.net.center.freefont.FreeBitmapFont;

public class RewardT extends GameObjectT {
    public int showCount;

    public RewardT(Model model, String nodeId, float x, float y, float z) {
        super(model, nodeId, x, y, z);
    }

    public RewardT(Model model, float x, float y, float z) {
        super(model, x, y, z);
    }

    public void removeFromArea() {
        AoiCheckT.getArea(i, j).reward = null;
        // Resetting the count lets drawText show the label again.
        showCount = 0;
    }

    @Override
    public void drawText(Batch batch, FreeBitmapFont font) {
        // The label shows for the first 64 calls, 20 units left of the screen position and rising
        // one unit per call; showCount keeps counting after that.
        if (showCount < 64) font.draw(batch, getCentent(),screenPos.x - 20, screenPos.y +showCount);
        showCount++;
    }

    public String getCentent() {
        return "";
    }
}
