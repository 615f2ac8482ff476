/*
 * Puts the choice fragment into its result state after a correct pick. It plays the word if
 * auto-pronunciation is on, flips to the second flipper child and swaps the meaning button for the
 * answer button. It then shows the full word text and meaning and disables the option texts.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.consolidate;

import android.view.View;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AudioPlayer;

class ShowResultRunnable implements Runnable {
	final ExamRunMode34ForConsolidateFragment fragment;

	ShowResultRunnable(ExamRunMode34ForConsolidateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (AppSettings.isAutoPronunciation(fragment.activity)) {
			AudioPlayer.getInstance(fragment.activity).playItem(fragment.currentWord);
		}
		fragment.flipper.setDisplayedChild(1);
		fragment.answerButton.setVisibility(View.VISIBLE);
		fragment.showMeaningButton.setVisibility(View.GONE);
		fragment.wordText.setText(fragment.wordGroup.getWordText());
		fragment.meaningText.setVisibility(View.VISIBLE);
		for (int i = 0; i < fragment.optionTextViews.length; i++) {
			fragment.optionTextViews[i].setEnabled(false);
		}
		fragment.answerButton.setEnabled(true);
	}

}
