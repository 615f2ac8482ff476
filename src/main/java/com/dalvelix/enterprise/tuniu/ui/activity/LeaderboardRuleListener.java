/*
 * On click calls ShowRegularActivity.launch with this activity and 3.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class LeaderboardRuleListener implements View.OnClickListener {
	final LeaderboardActivity	activity;

	LeaderboardRuleListener(LeaderboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShowRegularActivity.launch(activity, 3);
	}
}
