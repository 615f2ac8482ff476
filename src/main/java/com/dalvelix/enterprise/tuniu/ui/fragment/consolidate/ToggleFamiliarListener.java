/*
 * Popup handler that toggles the exam activity's familiarity between FAMILIAR and UN_FAMILIAR.
 * firstView is this entry and secondView is the too-easy entry. After either change, the popup is
 * dismissed 700 ms later.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.consolidate;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.ui.activity.WordFamiliarity;

class ToggleFamiliarListener implements OnClickListener {
	final ExamRunMode34ForConsolidateFragment fragment;
	final TextView firstView;
	final TextView secondView;

	ToggleFamiliarListener(ExamRunMode34ForConsolidateFragment fragment,
			TextView firstView, TextView secondView) {
		this.fragment = fragment;
		this.firstView = firstView;
		this.secondView = secondView;
	}

	@Override
	public void onClick(View v) {
		// Any state other than FAMILIAR, TOO_EASY included, goes back to FAMILIAR, and in that
		// branch secondView keeps its label.
		if (fragment.examActivity.familiarity == WordFamiliarity.FAMILIAR) {
			fragment.examActivity.setFamiliarity(WordFamiliarity.UN_FAMILIAR);
			firstView.setText("取消生词");
			secondView.setText("设为太简单");
		} else {
			fragment.examActivity.setFamiliarity(WordFamiliarity.FAMILIAR);
			firstView.setText("设为生词");
		}
		fragment.idleHandler.postDelayed(fragment.dismissPopupTask, 700);
	}

}
