/*
 * Enumerates app screens and tabs, including a drawer, an after-sign-in page and three leaderboard
 * tabs.
 */
package com.dalvelix.enterprise.tuniu.bean.share;

public enum PageTarget {

	mainActivity,
	
	/**
	 * 抽屉页面
	 */
	slideMenu,
	
	/**
	 * 签到之后
	 */
	afterPunchOut,
	
	/**
	 * 排行榜
	 */
	leardboardtab1,
	leardboardtab2,
	leardboardtab3,
	
	dywordfragment,

    statistics,
}
