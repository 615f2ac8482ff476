/*
 * Closes the help center screen on click through its finishActivity rather than finish.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class HelpCenterCloseListener implements View.OnClickListener {
	final HelpCenterActivity	activity;

	HelpCenterCloseListener(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishActivity();
	}
}
