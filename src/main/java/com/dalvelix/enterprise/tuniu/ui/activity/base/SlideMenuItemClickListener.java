/*
 * Maps a tap in the slide menu list to an action by row position alone, so the order of rows in
 * the menu adapter must match these cases. Most rows open a screen; others check login first,
 * toggle the learning mode, delegate to the activity or build a share dialog. Positions outside 0
 * to 9 do nothing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.base;

import android.view.View;
import android.widget.AdapterView;

import com.dalvelix.enterprise.tuniu.bean.share.PageTarget;
import com.dalvelix.enterprise.tuniu.download.ListenAppHelper;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.ui.activity.CustomWordsBookActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.LeaderboardActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.PunchOutCalendarActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.RegisterActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SettingActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SettingPlanActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.WordsBookActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.ShareDialog;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

class SlideMenuItemClickListener implements AdapterView.OnItemClickListener {

	final BaseSlideActivity slideActivity;

	SlideMenuItemClickListener(BaseSlideActivity activity) {
		this.slideActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			WordsBookActivity.start(this.slideActivity);
			break;
		case 1:
			SettingPlanActivity.start(this.slideActivity, 1);
			break;
		case 2:
			PunchOutCalendarActivity.start(this.slideActivity);
			break;
		case 3:
			CustomWordsBookActivity.start(this.slideActivity);
			break;
		case 4:
			// Uses the activity's context field rather than the activity itself; without a login,
			// the registration screen opens instead of the leaderboard.
			if (AccountManager.getInstance(slideActivity.context).isLoggedIn()) {
				LeaderboardActivity.start(slideActivity.context);
			} else {
				RegisterActivity.start(slideActivity.context, 3);
			}
			break;
		case 5:
			SettingActivity.start(this.slideActivity);
			break;
		case 6:
			ListenAppHelper.openListenApp(this.slideActivity);
			break;
		case 7:
			// switches between learning mode 1 and 2
			int mode = LearningMode.loadMode(this.slideActivity);
			// Any stored mode other than 1, including an unexpected value, becomes 1; only 1
			// becomes 2.
			if (mode == 1) {
				LearningMode.setMode(this.slideActivity, 2);
			} else {
				LearningMode.setMode(this.slideActivity, 1);
			}

			// After the new mode is saved, the activity reacts to it, refreshes its menu items and
			// then notifies the adapter, in that order, so the list redraws with the updated
			// items.
			this.slideActivity.onLearningModeChanged();
			this.slideActivity.refreshMenuItems();
			this.slideActivity.menuAdapter.notifyDataSetChanged();
			break;
		case 8:
			slideActivity.performSlideMenuAction();
			break;
		case 9:
			new ShareDialog(this.slideActivity, PageTarget.slideMenu);
			break;
		}
	}
}
