/*
 * Handles the confirm button of the consolidate prompt: it opens ExamConsolidateActivity from the
 * fragment's activity, then dismisses the dialog it was created with.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.activity.ExamConsolidateActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class ConsolidateConfirmListener implements View.OnClickListener {
	final WordFragment fragment;
	final SizedDialog dialog;

	ConsolidateConfirmListener(WordFragment fragment, SizedDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ExamConsolidateActivity
				.start(fragment.activity);
		dialog.dismiss();
	}
}
