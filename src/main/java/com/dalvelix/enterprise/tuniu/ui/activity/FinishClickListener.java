/*
 * Finishes the plan settings activity when the attached view is clicked.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final SettingPlanActivity activity;


	FinishClickListener(SettingPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
