/*
 * Closes the given sized dialog when the attached view is tapped; the click never uses the stored
 * activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class DialogDismissClickListener2 implements View.OnClickListener {

	final SettingPlanActivity activity;
	final SizedDialog dialog;


	DialogDismissClickListener2(SettingPlanActivity activity, SizedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
