/*
 * Calls the activity's confirmPlans when the attached view is clicked.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class PlanSaveClickListener implements View.OnClickListener {

	final SettingPlanActivity activity;


	PlanSaveClickListener(SettingPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmPlans();
	}

}
