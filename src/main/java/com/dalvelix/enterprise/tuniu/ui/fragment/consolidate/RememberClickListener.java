/*
 * Click handler for the status area when the word's audio is available: each tap replays the word,
 * and only the first tap recolours the lemma with toColoredSpanned, tracked by the fragment's
 * marked flag.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.consolidate;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalvelix.enterprise.tuniu.util.AudioPlayer;

class RememberClickListener implements OnClickListener {
	final ExamRunMode2ForConsolidateFragment fragment;

	RememberClickListener(ExamRunMode2ForConsolidateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AudioPlayer.getInstance(fragment.activity).playItem(fragment.word);
		if (!fragment.marked) {
			fragment.wordText.setText(fragment.word
					.toColoredSpanned(fragment.activity));
			fragment.marked = true;
		}
	}
}
