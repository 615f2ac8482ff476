/*
 * Click handler that plays the word through AudioPlayer.playItem and, on the first click only,
 * replaces the word text with its colored span, using studyAdded as the flag.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.view.View;

import com.dalvelix.enterprise.tuniu.util.AudioPlayer;

class WordDetailPlayClickListener implements View.OnClickListener {
    final WordDetailFragment fragment;

    WordDetailPlayClickListener(WordDetailFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
	AudioPlayer.getInstance(fragment.activity).playItem(
		fragment.oneWord);
	if (!fragment.studyAdded) {
	    fragment.wordText.setText(fragment.oneWord
		    .toColoredSpanned(fragment.activity));
	    fragment.studyAdded = true;
	}
    }

}
