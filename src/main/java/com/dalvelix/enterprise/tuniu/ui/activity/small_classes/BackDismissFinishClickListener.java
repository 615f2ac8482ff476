/*
 * Click handler that closes the activity's shared dialog and then finishes
 * SmallClassCreateActivity, so the user leaves the creation screen.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;

class BackDismissFinishClickListener implements View.OnClickListener {
	final SmallClassCreateActivity activity;

	BackDismissFinishClickListener(SmallClassCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.finish();

	}
}
