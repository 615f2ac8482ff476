/*
 * Closes the answer screen and, when HelpCenterActivity.instance is set, also closes the help
 * center list behind it through finishActivity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class HelpCenterAnswerCloseListener implements View.OnClickListener {
	final HelpCenterAnswerActivity	activity;

	HelpCenterAnswerCloseListener(HelpCenterAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (HelpCenterActivity.instance != null) {
			HelpCenterActivity.instance.finishActivity();
		}
		activity.finish();
	}
}
