/*
 * Ranking entry copied from a GameBlockT, taking its atk as score; the empty constructor leaves
 * defaults.
 */
package com.zalvovan.viewt.stages;

import com.zalvovan.viewt.models.GameBlockT;

public class RankInfo {
	public int mid, score, camp;
	public String name;
	public RankInfo() {
		
	}
	public RankInfo(GameBlockT b) {
		this.name = b.name;
		this.score = b.atk;
		this.mid = b.mid;
		this.camp = b.camp;
	}
}
