/*
 * Loads a leaderboard tab the first time it is selected: page 0 calls loadRank(1), page 1
 * loadRank(2), and page 2 refreshBoards. A page whose tabLoaded flag is already set triggers
 * nothing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.support.v4.view.ViewPager;

class LeaderboardPageListener implements ViewPager.OnPageChangeListener {
	final LeaderboardActivity	activity;

	LeaderboardPageListener(LeaderboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int index) {
		if (!activity.tabLoaded[index]) {
			switch (index) {
			case 0:
				activity.loadRank(1);
				break;
			case 1:
				activity.loadRank(2);
				break;
			case 2:
				activity.refreshBoards();
				break;
			}
		}
	}

	@Override
	public void onPageScrolled(int index, float positionOffset, int positionInPx) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
