/*
 * On click opens FeedBackForUMengActivity and then closes the help center through finishActivity,
 * starting the new screen before this one ends.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Intent;
import android.view.View;

class HelpCenterFeedbackListener implements View.OnClickListener {
	final HelpCenterActivity	activity;

	HelpCenterFeedbackListener(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FeedBackForUMengActivity.class));
		activity.finishActivity();
	}
}
