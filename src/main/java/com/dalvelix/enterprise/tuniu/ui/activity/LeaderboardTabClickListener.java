/*
 * Shares the leaderboard tab currently shown in the pager. For tab 0, 1 or 2 it opens a
 * ShareDialog with that tab's PageTarget and tabPageIndex value once the tab's tabLoaded flag is
 * set, and otherwise shows a toast saying that board's data failed to load.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.share.PageTarget;
import com.dalvelix.enterprise.tuniu.ui.dialog.ShareDialog;

class LeaderboardTabClickListener implements View.OnClickListener {

	final LeaderboardActivity	activity;

	LeaderboardTabClickListener(LeaderboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (activity.viewPager.getCurrentItem()) {
		case 0:
			if (activity.tabLoaded[0]) new ShareDialog(activity, PageTarget.leardboardtab1, activity.tabPageIndex[0]);
			else Toast.makeText(activity, "打卡榜获取数据失败", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			if (activity.tabLoaded[1]) new ShareDialog(activity, PageTarget.leardboardtab2, activity.tabPageIndex[1]);
			else Toast.makeText(activity, "单词学习榜获取数据失败", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			if (activity.tabLoaded[2]) new ShareDialog(activity, PageTarget.leardboardtab3, activity.tabPageIndex[2]);
			else Toast.makeText(activity, "学校榜获取数据失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
