/*
 * Integer cell codes held in the game's maps grid; RewardRule drops random rewards only on Tile
 * cells.
 */
package com.zalvovan.viewt.stages;

public interface BaseTypeT {
	int Tile = 0;
	int Water = 5;
	//低空
	int Garden = -7;
	//道路
	int Grass = -4;
	int Wall = -1;
	
	//无法穿越城墙
	int Wall_Out = 8;
}
