package com.zalvovan.viewt.utils;

import com.zalvovan.R;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.models.GameObjectT;
import com.zalvovan.viewt.models.building.Garden;
import com.zalvovan.viewt.models.building.WallOut;
import com.zalvovan.viewt.models.building.WallT;
import com.zalvovan.viewt.models.natural.TileT;
import com.zalvovan.viewt.models.natural.WaterT;
import com.zalvovan.viewt.stages.BaseTypeT;

import var3d.net.center.VGame;

/**
 * Makes the floor and decor of a cell from its base code.
 */
public class BaseFatoryT {

    /**
     * x and z are the cell corner; like rewards, the piece is moved 2 to the cell centre. Wall
     * pieces outside the map are WallOut.
     */
    public static GameObjectT create(int x, int y, int z, int mid) {
        GameObjectT b;
        if (mid == BaseTypeT.Water) {
            b = WaterT.obtain();
        } else if (mid == BaseTypeT.Wall) {
            boolean out = x < 0 || z < 0 || x >= Config.newX * 4 || z >= Config.newZ * 4;
            b = out ? WallOut.obtain() : WallT.obtain();
        } else if (mid == BaseTypeT.Garden) {
            b = Garden.obtain();
        } else if (mid == BaseTypeT.Grass) {
            b = new GameObjectT(VGame.game.getModel(R.model.grass), 0, 0, 0);
        } else {
            b = TileT.obtain();
        }
        b.setPosition(x + 2, y, z + 2);
        b.onModelFinish();
        return b;
    }
}
