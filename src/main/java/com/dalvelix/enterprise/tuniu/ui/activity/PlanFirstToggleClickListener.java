/*
 * Toggles the word plan's book-learning flag when a word plan exists, and otherwise opens the word
 * book selection page. In both cases the confirm button and book names are refreshed afterwards.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class PlanFirstToggleClickListener implements View.OnClickListener {

	final SettingPlanActivity activity;


	PlanFirstToggleClickListener(SettingPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.wordStudyPlan!=null) {
			// The new flag is the inverse of the checkbox and is then applied to both the plan and
			// the checkbox.
			activity.wordBookChecked = !activity.wordCheckBox.isChecked();
			activity.wordStudyPlan.setBookLearning(activity.wordBookChecked);
			activity.wordCheckBox.setChecked(activity.wordBookChecked);
			activity.updateWordPlanStyle();
			activity.refreshTotals();
		} else {
			//链接词表选择页面
			activity.openWordBookSelect();
		}
		activity.updateConfirmButton();
		activity.updateBookNames();
	}

}
