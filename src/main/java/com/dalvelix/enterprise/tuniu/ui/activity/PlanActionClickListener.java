/*
 * Opens the plan activity's help dialog when the attached view is clicked.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class PlanActionClickListener implements View.OnClickListener {

	final SettingPlanActivity activity;


	PlanActionClickListener(SettingPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showHelpDialog();
	}

}
