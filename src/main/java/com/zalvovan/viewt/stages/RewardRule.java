/*
 * Drops at most one reward per call, with a type drawn from a table that grows with the wave
 * number. Waves up to 5 draw from three types, waves 6 to 10 from four and later waves from six.
 * It goes under the camp at x, y, or else at one random grid cell.
 */
package com.zalvovan.viewt.stages;

import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.models.reward.RewardTypeT;
import com.zalvovan.viewt.utils.AoiCheckT;

public class RewardRule {
	private static final int[] reward0 = {RewardTypeT.hp, RewardTypeT.atk, RewardTypeT.maxhp};
	private static final int[] reward5 = {RewardTypeT.hp, RewardTypeT.atk, RewardTypeT.maxhp, RewardTypeT.power};
	private static final int[] reward10 = {RewardTypeT.hp, RewardTypeT.atk, RewardTypeT.maxhp, RewardTypeT.power,
			RewardTypeT.hitmax, RewardTypeT.cd};
	
	public static void createReward(StageGameT game, int ctrlWave, int x, int y, boolean isUnder) {
		// The occupancy check uses x, y in both branches, including the random-position one.
		if (AoiCheckT.getArea(x, y).reward != null) {
			return;
		}
		if (isUnder) {//出现在阵营下面
			int[] ids = reward0;
			if (ctrlWave > 10) {
				ids = reward10;
			} else if (ctrlWave > 5) {
				ids = reward5;
			}
			game.createReward(x, y, ids[game.random.nextInt(ids.length)]);
			return;
		}
		// A random cell in the Config.newX by Config.newZ grid is tried once; if it is not Tile,
		// no reward is created this call.
		int px = game.random.nextInt(Config.newX);
		int pz = game.random.nextInt(Config.newZ);
		if (game.maps[px][pz] == BaseTypeT.Tile) {
			int[] ids = reward0;
			if (ctrlWave > 10) {
				ids = reward10;
			} else if (ctrlWave > 5) {
				ids = reward5;
			}
			game.createReward(px, pz, ids[game.random.nextInt(ids.length)]);
		}
	}
}
