/*
 * Mirrors one row's checkbox into the static WordsBookActivity.selectedWords list for its word,
 * then refreshes the activity's action button.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.CompoundButton;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.ui.activity.WordsBookActivity;

class WordCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final WordsBookAdapter adapter;
	final Word word;

	WordCheckedChangeListener(WordsBookAdapter wordsBookAdapter, Word item) {
		this.adapter = wordsBookAdapter;
		this.word = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The contains checks keep each word in the list at most once and make repeated events
		// with the same state harmless.
		if (isChecked && !WordsBookActivity.selectedWords.contains(word)) {
			WordsBookActivity.selectedWords.add(word);
		} else if (!isChecked
				&& WordsBookActivity.selectedWords.contains(word)) {
			WordsBookActivity.selectedWords.remove(word);
		}

		// The refresh runs only while an activity instance and its pagerAdapter both exist, and it
		// goes through the adapter's own activity reference.
		if (WordsBookActivity.getInstance() != null
				&& WordsBookActivity.getInstance().pagerAdapter != null) {
			adapter.activity.refreshActionButton();
		}
	}
}
