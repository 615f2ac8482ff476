/*
 * Opens FeedBackForUMengActivity, then finishes the help center list when
 * HelpCenterActivity.instance is set and finally this answer screen, so neither stays open beneath
 * the feedback screen.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Intent;
import android.view.View;

class HelpCenterAnswerFeedbackListener implements View.OnClickListener {

	final HelpCenterAnswerActivity	activity;

	HelpCenterAnswerFeedbackListener(HelpCenterAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FeedBackForUMengActivity.class));
		if (HelpCenterActivity.instance != null) {
			HelpCenterActivity.instance.finishActivity();
		}
		activity.finish();
	}
}
