/*
 * Handles the school board load for LeaderboardActivity by msg.what: 0 opens a progress dialog
 * with activity.keyListener and marks the current page as needing load; 1 filters the BoardList in
 * msg.obj and installs it as tab 2; 2, 6 and 7 show an error toast and set adapter state 2 only
 * when the current page is marked. Any code but 0 first closes the dialog.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardList;

class LeaderboardHandler extends Handler {

	final LeaderboardActivity	activity;

	LeaderboardHandler(LeaderboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0 && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		switch (msg.what) {
		case 0:
			activity.progressDialog = ProgressDialog.show(activity, null, "正在获取学校榜信息");
			activity.progressDialog.setOnKeyListener(activity.keyListener);
			activity.needsLoad[activity.viewPager.getCurrentItem()] = true;
			break;
		case 1:
			BoardList boardList = (BoardList) msg.obj;
			boardList.filter();
			activity.pagerAdapter.setBoard(boardList, 2);
			activity.tabLoaded[2] = true;
			// Stores getMyRank() for the share dialog that LeaderboardTabClickListener opens on
			// tab 2.
			activity.tabPageIndex[2] = boardList.getMyRank();
			break;
		case 2:
			if (activity.needsLoad[activity.viewPager.getCurrentItem()]) {
				Toast.makeText(
						activity,
						"网络未连接，提交失败，请稍后再试",
						Toast.LENGTH_SHORT).show();
				activity.pagerAdapter.setState(2);
			}
			break;
		case 6:
			if (activity.needsLoad[activity.viewPager.getCurrentItem()]) {
				Toast.makeText(
						activity,
						"网络未连接，提交失败，请稍后再试",
						Toast.LENGTH_SHORT).show();
				activity.pagerAdapter.setState(2);
			}
			break;
		case 7:
			if (activity.needsLoad[activity.viewPager.getCurrentItem()]) {
				Toast.makeText(
						activity,
						"获取校园榜失败，请稍后再试",
						Toast.LENGTH_SHORT).show();
				activity.pagerAdapter.setState(2);
			}
			break;
		}
	}
}
