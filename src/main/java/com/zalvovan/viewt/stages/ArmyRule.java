/*
 * Picks which unit types are offered for a map. getArmyIds groups map ids into bands of ten and
 * returns one of three fixed tables, each of which extends the one before it.
 */
package com.zalvovan.viewt.stages;

import static com.zalvovan.viewt.stages.ArmyType.*;

public class ArmyRule {
	//默认兵种
	private static final ArmyType[] armyIds = {
			Pillar, Gatling, Holicopter, Roller, Fan, Gas, Oil, Excava, Tractor, 
			Bird, CampFire, Kulou, Wolf, Stalker, Demon, Thrower, Guai1};
	private static final ArmyType[] armyIds10_30 = {
			Pillar, Gatling, Holicopter, Roller, Fan, Gas, Oil, Excava, Tractor, 
			Bird, CampFire, Kulou, Wolf, Stalker, Demon, Thrower, Guai1, 
			Cannon, Pter, Trexa, Bomber, Tall, Hook, Guai2, Demon2, Knight, Archer, Guaibig};
	private static final ArmyType[] armyIds30_50 = {
			Pillar, Gatling, Holicopter, Roller, Fan, Gas, Oil, Excava, Tractor, 
			Bird, CampFire, Kulou, Wolf, Stalker, Demon, Thrower, Guai1,
			Cannon, Pter, Trexa, Bomber, Tall, Hook, Guai2, Demon2, Knight, Archer, Guaibig,
			Goblin, Priest, RoadRoller, Niu, Mech, Tank, Trex, Dragon};
	public static ArmyType[] getArmyIds(int mapId) {
		// Integer division makes the band, so mapId 27 gives level 2 and the 28-entry table. Ids
		// from 50 up, and negative ids below -9, fall back to the default table.
		final int level = mapId/10;
		switch (level) {
		case 0:return armyIds;
		case 1:case 2:return armyIds10_30;
		case 3:case 4:return armyIds30_50;
		default:return armyIds;
		}
	}
}
