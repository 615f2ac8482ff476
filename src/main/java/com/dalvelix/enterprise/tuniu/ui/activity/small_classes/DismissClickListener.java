/*
 * Click handler that only dismisses the activity's shared dialog and leaves the creation screen
 * open.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final SmallClassCreateActivity activity;

	DismissClickListener(SmallClassCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();

	}
}
