/*
 * On click opens AddSchoolActivity for a result with request code 0, so its result comes back to
 * the leaderboard's onActivityResult.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Intent;
import android.view.View;

class LeaderboardAddSchoolListener implements View.OnClickListener {
	final LeaderboardActivity	activity;

	LeaderboardAddSchoolListener(LeaderboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, AddSchoolActivity.class), 0);
	}
}
