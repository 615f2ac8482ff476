package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.ViewFlipper;

/**
 * 排行榜三个标签（打卡榜、单词学习榜、学校榜）：每个标签一个 ViewFlipper，
 * 点击标签（RankTabClickListener）时由 boardLoader 加载对应的榜单.
 */
class SchoolRankPagerAdapter {

	/** 加载榜单 */
	interface BoardLoader {
		/** @param type 1 打卡榜，2 单词学习榜 */
		void loadBoard(int type);

		/** 学校榜 */
		void loadDefaultBoard();
	}

	/**
	 * One flipper per tab, in tab order. Slots stay null until they are assigned.
	 */
	final ViewFlipper[] tabFlippers = new ViewFlipper[3];
	final BoardLoader boardLoader;

	SchoolRankPagerAdapter(BoardLoader boardLoader) {
		this.boardLoader = boardLoader;
	}
}
