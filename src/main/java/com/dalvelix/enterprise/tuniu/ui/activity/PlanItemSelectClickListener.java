/*
 * Each instance is bound to one StudyPlan and passes that plan to the activity's savePlan when
 * clicked.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;

class PlanItemSelectClickListener implements View.OnClickListener {

	final SettingPlanActivity activity;
	final StudyPlan item;


	PlanItemSelectClickListener(SettingPlanActivity activity, StudyPlan item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		activity.savePlan(item);
	}

}
