/*
 * Spawns enemy waves. createEnemy picks a band from the room's map id, may skip the wave, then
 * chooses one random enemy type from that band's table and creates its batch at every enemy spawn
 * point from MapLevelService. On wave 3, in bands that have a boss table, it also calls
 * createBoss. Positions go through AoiCheckT.findAround; when it returns true, its static rx and
 * rz fields give the cell that is used.
 */
package com.zalvovan.viewt.stages;

import static com.zalvovan.viewt.stages.ArmyType.*;

import com.zalvovan.viewt.stages.astar.Coord;
import com.zalvovan.viewt.stages.map.MapLevelService;
import com.zalvovan.viewt.utils.AoiCheckT;

public class LevelRule {
	//默认兵种
	private static final ArmyType[] enemyIds = {Zombiex, Kulou, Wolf, Stalker, Demon, 
			Bug, Thrower, 
			Guai1, Zombiea, Pangzi, Trexa, Fat, 
			Bomber, Tall, Hook, Guai2, Demon2, Knight, Archer, Guaibig, Goblin, Priest, 
			RoadRoller, Cannon, Pter, Niu, Mech, Tank, Trex, Dragon};
	private static final ArmyType[] enemyId5 = {
			Zombiex, Kulou, Wolf, Stalker, Demon, Bug, Thrower};
	private static final ArmyType[] bossId5 = {Guai1, Guai2};
	private static final ArmyType[] enemyId10 = {
			Zombiex, Kulou, Wolf, Stalker, Demon, 
			Bug, Thrower, Guai1, 
			Zombiea, Pangzi, Trexa, Fat};
	private static final ArmyType[] bossId10 = {Cannon, Bomber, Tall, Hook};
	private static final ArmyType[] enemyId20 = {
			Zombiex, Kulou, Wolf, Stalker, Demon, 
			Bug, Thrower, 
			Guai1, Trexa, 
			Bomber, Tall, Hook, 
			Guai2, Demon2};
	private static final ArmyType[] bossId20 = {Guaibig, Goblin, Priest, RoadRoller};
	
	private static final ArmyType[] enemyId30 = {
			Zombiex, Kulou, Wolf, Stalker, 
			Guai1, Zombiea, 
			Cannon, Trexa, Bomber, Tall, Hook, 
			Demon2, Knight, Archer, Guaibig, Goblin, Priest};
	private static final ArmyType[] bossId30 = {RoadRoller, Niu, Pter};
	
	private static final ArmyType[] enemyId40 = {
			Zombiex, Kulou, Stalker, 
			Guai1, Zombiea, Cannon, Pter, 
			Trexa, Bomber, Tall, Hook, 
			Guai2, Demon2, Archer, Guaibig, Goblin, Priest, 
			RoadRoller, Niu};
	private static final ArmyType[] bossId40 = {Tank, Trex, Dragon};
	
	private static final ArmyType[] enemyId50 = {
			Zombiex, Stalker, 
			Guai1, Trexa, Bomber, Tall, Hook, 
			Demon2, Guaibig, Cannon, Pter, 
			Goblin, Priest, RoadRoller, Niu, Mech, Tank, Trex, Dragon};
	
	
	public static void createEnemy(StageGameT game, int ctrlWave) {
		// Bands are five map ids wide, so mapId 12 gives level 2.
		final int level = StageGameT.roomDto.mapId/5;
		// Level 0 stops after wave 4 and level 1 after wave 7, and every band below 4 skips even
		// waves. So mapId 7 (level 1) spawns only on waves 1, 3, 5 and 7.
		if (level == 0) {
			if (ctrlWave > 4)
			return;
		}
		if (level == 1) {
			if (ctrlWave > 7)
			return;
		}
		if (level < 4) {
			if ((ctrlWave & 1) == 0)
			return;
		}
		ArmyType[] ids = enemyIds;
		ArmyType[] bossIds = null;
		// Levels 0, 1, 2-3, 4-5 and 6-7 get the matching table with a boss list. Any other level,
		// including mapId 40 and above, uses enemyId50 with no boss.
		if (level == 0) {
			ids = enemyId5;
			bossIds = bossId5;
		} else if (level == 1) {
			ids = enemyId10;
			bossIds = bossId10;
		} else if (level > 1 && level < 4) {
			ids = enemyId20;
			bossIds = bossId20;
		} else if (level > 3 && level < 6) {
			ids = enemyId30;
			bossIds = bossId30;
		} else if (level > 5 && level < 8) {
			ids = enemyId40;
			bossIds = bossId40;
		} else {
			ids = enemyId50;
		}
		//创建一类敌人
		final ArmyType armyType = ids[game.random.nextInt(ids.length)];
		final int num = armyType.num;
		// Each spawn point gets num units, so Wolf on a map with three points creates 15.
		for (Coord coord : MapLevelService.get().enemy) {
			for (int i=0; i<num; i++) {
				// findAround is queried for each unit. If it succeeds, the unit goes to the cell
				// left in rx and rz; otherwise it is created on the spawn coordinate itself.
				if (AoiCheckT.findAround(game.maps, coord.x, coord.y, 4)) {
					game.createBlocks(AoiCheckT.rx, AoiCheckT.rz, 2, armyType.mid);
				} else {
					game.createBlocks(coord.x, coord.y, 2, armyType.mid);
				}
			}
		}
		if (bossIds != null && ctrlWave == 3) {
			createBoss(game, bossIds);
		}
	}
	
	/**
	 * Reads index 1 of the enemy list, so that list needs at least two points. Unlike ordinary
	 * units, no boss is created when findAround fails.
	 */
	private static void createBoss(StageGameT game, ArmyType[] bossIds) {
		final ArmyType armyType = bossIds[game.random.nextInt(bossIds.length)];
		Coord coord = MapLevelService.get().enemy.get(1);
		if (AoiCheckT.findAround(game.maps, coord.x, coord.y, 4)) {
			game.createBlocks(AoiCheckT.rx, AoiCheckT.rz, 2, armyType.mid);
		}
	}
}
