/*
 * Click handler that calls reset() on the activity's writeView, whatever view was clicked,
 * touching nothing else.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ExamConsolidateWriteListener implements
		View.OnClickListener {

	final ExamConsolidateActivity activity;

	ExamConsolidateWriteListener(
			ExamConsolidateActivity paramAnonymousExamConsolidateActivity) {
		activity = paramAnonymousExamConsolidateActivity;
	}

	@Override
	public void onClick(View view) {
		activity.writeView.reset();
	}
}
