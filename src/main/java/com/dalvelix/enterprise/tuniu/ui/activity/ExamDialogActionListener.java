/*
 * Click handler with the same effect as the write listener: it calls reset() on the activity's
 * writeView and nothing more.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ExamDialogActionListener implements
		View.OnClickListener {

	final ExamConsolidateActivity activity;

	ExamDialogActionListener(
			ExamConsolidateActivity paramAnonymousExamConsolidateActivity) {
		activity = paramAnonymousExamConsolidateActivity;
	}

	@Override
	public void onClick(View view) {
		activity.writeView.reset();
	}
}
