/*
 * Phrase counterpart of the word toggle. With a phrase plan present, it sets the plan's
 * book-learning flag to the inverse of the checkbox, then restyles and re-totals. Without one, it
 * opens phrase book selection. The confirm button and book names are refreshed either way.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class PlanSecondToggleClickListener implements View.OnClickListener {

	final SettingPlanActivity activity;


	PlanSecondToggleClickListener(SettingPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.phraseStudyPlan!=null) {
			activity.phraseBookChecked = !activity.phraseCheckBox.isChecked();
			activity.phraseStudyPlan.setBookLearning(activity.phraseBookChecked);
			activity.phraseCheckBox.setChecked(activity.phraseBookChecked);
			activity.updatePhrasePlanStyle();
			activity.refreshTotals();
		} else {
			activity.openPhraseBookSelect();
		}
		activity.updateConfirmButton();
		activity.updateBookNames();
	}

}
