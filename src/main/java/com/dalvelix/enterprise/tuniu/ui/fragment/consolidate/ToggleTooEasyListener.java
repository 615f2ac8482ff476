/*
 * Popup handler that toggles the exam activity's familiarity between FAMILIAR and TOO_EASY.
 * firstView is this entry and secondView is the unfamiliar entry. After either change, the popup
 * is dismissed 700 ms later.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.consolidate;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.ui.activity.WordFamiliarity;

class ToggleTooEasyListener implements OnClickListener {
	final ExamRunMode34ForConsolidateFragment fragment;
	final TextView firstView;
	final TextView secondView;

	ToggleTooEasyListener(ExamRunMode34ForConsolidateFragment fragment,
			TextView firstView, TextView secondView) {
		this.fragment = fragment;
		this.firstView = firstView;
		this.secondView = secondView;
	}

	@Override
	public void onClick(View v) {
		// Any state other than FAMILIAR, UN_FAMILIAR included, goes back to FAMILIAR, and in that
		// branch secondView keeps its label.
		if (fragment.examActivity.familiarity == WordFamiliarity.FAMILIAR) {
			fragment.examActivity.setFamiliarity(WordFamiliarity.TOO_EASY);
			firstView.setText("取消太简单");
			secondView.setText("设为生词");
		} else {
			fragment.examActivity.setFamiliarity(WordFamiliarity.FAMILIAR);
			firstView.setText("设为太简单");
		}
		fragment.idleHandler.postDelayed(fragment.dismissPopupTask, 700);
	}

}
