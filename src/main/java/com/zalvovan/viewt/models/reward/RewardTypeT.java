/*
 * Reward codes passed to RewardTFatory.create and stored in each reward's mid.
 */
package com.zalvovan.viewt.models.reward;

public interface RewardTypeT {
    int hp = 1;
    int atk = 2;
    int maxhp = 3;
    int power = 4;
    int hitmax = 5;
    int cd = 6;
}
