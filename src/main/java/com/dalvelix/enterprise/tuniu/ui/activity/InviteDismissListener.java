/*
 * Dismisses the SizedDialog given at construction when the bound view is clicked; the stored
 * activity is not used here.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class InviteDismissListener implements View.OnClickListener {

	final InviteActivity	activity;

	final SizedDialog		dialog;

	InviteDismissListener(InviteActivity activity, SizedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
