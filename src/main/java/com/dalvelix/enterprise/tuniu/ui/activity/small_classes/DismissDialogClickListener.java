/*
 * Click handler that dismisses the SizedDialog given to its constructor, not the activity's dialog
 * field; the activity reference is stored but not used.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class DismissDialogClickListener implements View.OnClickListener {
	final SmallClassCreateActivity activity;
	final SizedDialog dialog;

	DismissDialogClickListener(SmallClassCreateActivity activity,
			SizedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

	}
}
