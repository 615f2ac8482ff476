/*
 * Opens WordDetailActivity for one word when its row is clicked.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.ui.activity.WordDetailActivity;

class WordClickListener implements OnClickListener{
	final UnlearnWordsAdapter adapter;
	final Word word;
	WordClickListener(UnlearnWordsAdapter adapter, Word word) {
		this.adapter = adapter;
		this.word = word;
	}

	/**
	 * Only the word's id is passed on, together with the context the adapter keeps.
	 */
	@Override
	public void onClick(View v) {
		WordDetailActivity.launch(adapter.context, word.getWordId());
	}
}
