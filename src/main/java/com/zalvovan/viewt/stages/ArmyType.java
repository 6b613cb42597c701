/*
 * Lists every unit and player role with a numeric id, a price, a batch count and an image pack
 * from packs. The rule classes pick constants from these tables and pass their mid onward, for
 * example to createBlocks. valueOf(int) turns such an id back into a constant.
 */
package com.zalvovan.viewt.stages;

import com.zalvovan.R.packs;

public enum ArmyType {
	Diaoji(-5, 5, 1, packs.campfire),
	House(6, 5, 1, packs.campfire),
	Shuini(7, 5, 1, packs.campfire),
	Minfang(8, 5, 1, packs.campfire),
	Gaolou(9, 5, 1, packs.campfire),
	CampFire(-9, 5, 1, packs.campfire),
	
	Pillar(-10, 5, 1, packs.pillar),
	Gatling(-11, 5, 1, packs.gatling),
	Holicopter(-12, 10, 1, packs.holicapter),
	Roller(-13, 5, 1, packs.roller),
	Fan(-14, 5, 1, packs.fan),
	Gas(-15, 5, 1, packs.gas),
	Oil(-16, 5, 1, packs.oil),
	Excava(-17, 10, 1, packs.excava),
	Tractor(-18, 6, 1, packs.tractor),
	Bird(-19, 4, 4, packs.bird),
	Tank(-20, 10, 1, packs.tank),
	Mech(-21, 10, 1, packs.mech),
	Knight(-22, 5, 2, packs.knight),
	Archer(-23, 5, 2, packs.archer),
	Trex(-24, 10, 1, packs.trex),
	Niu(-25, 15, 1, packs.orc),
	
	Zombiea(-26, 5, 4, packs.kulou),
	Zombiex(-27, 5, 4, packs.kulou),
	Trexa(-28, 6, 3, packs.trexa),
	Fat(-29, 5, 3, packs.kulou),
	Wolf(-30, 4, 5, packs.wolf),
	Kulou(-32, 5, 4, packs.kulou),
	Guai1(-34, 5, 3, packs.guai1),
	Guai2(-35, 6, 2, packs.guai2),
	Dragon(-36, 12, 2, packs.dragon),
	Bug(-37, 4, 4, packs.kulou),
	Thrower(-38, 5, 4, packs.thrower),
	Stalker(-39, 5, 2, packs.stalker),
	Guaibig(-40, 8, 2, packs.guaibig),
	Pangzi(-41, 6, 2, packs.kulou),
	Demon(-42, 5, 4, packs.demon),
	Demon2(-43, 6, 2, packs.demon2),
	RoadRoller(-44, 12, 1, packs.roadroller),
	Bomber(-45, 10, 1, packs.bomber),
	Tall(-46, 10, 1, packs.tall),
	Hook(-47, 10, 2, packs.hook),
	Goblin(-48, 10, 1, packs.goblin),
	Priest(-49, 10, 3, packs.priest),
	Cannon(-50, 10, 2, packs.cannon),
	Pter(-51, 10, 1, packs.pter),
	//玩家角色
	Girl(-70, 100, 1, packs.girl),
	YellowGirl(-71, 100, 1, packs.yellowgirl),
	GreenHat(-72, 100, 1, packs.greenhat),
	BlackHat(-73, 100, 1, packs.blackhat),
	Pirate(-74, 100, 1, packs.pirate),
	Woman(-75, 100, 1, packs.woman),
	Sgirl(-76, 100, 1, packs.sgirl),
	Bot(-77, 100, 1, packs.bot),
	Tank2(-78, 120, 1, packs.tank2),
	Excar(-79, 120, 1, packs.excar);
	
	/**
	 * Numeric id used in place of the constant. All ids are negative except House, Shuini, Minfang
	 * and Gaolou, which are 6 to 9. These fields are public and not final, so a change made
	 * through a constant is seen by every user of it.
	 */
	public int mid;
	public int price;
	/**
	 * LevelRule spawns this many of the chosen type at each enemy spawn point, so Wolf (5) yields
	 * five per point.
	 */
	public int num;//兵种能同时生产的数量
	public String imgPath;
	ArmyType(int mid, int price, int num, String imgPath) {
		this.mid = mid;
		this.price = price;
		this.num = num;
		this.imgPath = imgPath;
	}
	
	/**
	 * Scans values(), which builds a new array on each call, and returns the first constant whose
	 * mid matches. An unknown id returns null, so callers must check for null. This overloads the
	 * generated valueOf(String).
	 */
	public static ArmyType valueOf(int mid) {
		for (ArmyType armyType : values()) {
			if (armyType.mid == mid) {
				return armyType;
			}
		}
		return null;
	}
}
