/*
 * Builds a reward for a RewardTypeT code, choosing the subclass and model by type. It then tags
 * the reward for the unit shader, records the code in mid, finishes model setup and attaches a
 * pooled shadow.
 */
package com.zalvovan.viewt.models.reward;

import com.zalvovan.R;
import com.zalvovan.shader.ShaderType;
import com.zalvovan.viewt.models.Shadow;

import var3d.net.center.VGame;

public class RewardTFatory {

    public static RewardT create(int x, int y, int z, int rewardtype) {
        RewardT reward = null;

        // Both x and z shift by 2 before construction, so create(10, 0, 4, RewardTypeT.hp) makes a
        // RewardHpT at (12, 0, 6).
        x += 2;
        z += 2;
        VGame game = VGame.game;
        if (rewardtype == RewardTypeT.hp) {
            reward = new RewardHpT(game.getModel(R.model.aid), x, y, z);
        } else if (rewardtype == RewardTypeT.atk) {
            reward = new RewardAtk(game.getModel(R.model.sword), x, y, z);
        } else if (rewardtype == RewardTypeT.maxhp) {
            reward = new RewardMaxhp(game.getModel(R.model.book), x, y, z);
        } else if (rewardtype == RewardTypeT.power) {
            reward = new RewardPower(game.getModel(R.model.hammer), x, y, z);
        } else if (rewardtype == RewardTypeT.hitmax) {
            reward = new RewardHitmax(game.getModel(R.model.rwaxe), x, y, z);
        } else if (rewardtype == RewardTypeT.cd) {
            reward = new RewardCd(game.getModel(R.model.cd), x, y, z);
        }

        // rewardtype must be one of the RewardTypeT codes; any other leaves reward null here.
        reward.userData = ShaderType.UNIT;
        reward.mid = rewardtype;

        reward.onModelFinish();

        // The shadow is placed after onModelFinish, so it uses whatever position that call leaves.
        reward.shadow = Shadow.obtain();
        reward.shadow.setScale(reward.shadowRadius);
        reward.shadow.update(reward.position);
        return reward;
    }
}
