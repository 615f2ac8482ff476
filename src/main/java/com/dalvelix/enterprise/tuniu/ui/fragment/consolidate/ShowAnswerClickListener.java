/*
 * Click handler for the status area when audio is flagged but the file is missing: asks the answer
 * listener to download the voice and hands it the fragment's handler.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.consolidate;

import android.view.View;
import android.view.View.OnClickListener;

class ShowAnswerClickListener implements OnClickListener {
	final ExamRunMode2ForConsolidateFragment fragment;

	ShowAnswerClickListener(ExamRunMode2ForConsolidateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.answerListener.downloadVoice(fragment.handler);
	}
}
