/*
 * Retries the leaderboard page whose index was fixed at creation, by calling reloadPage.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

/**
 * 榜单获取失败后点击重试
 */
class LeaderboardRetryListener implements View.OnClickListener {
	final LeaderboardActivity activity;
	final int index;

	LeaderboardRetryListener(LeaderboardActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.reloadPage(index);
	}
}
