/*
 * Row click handler for the word book list. In explanation mode it opens WordDetailActivity for
 * the word; otherwise it flips the row's card, except in edit mode, where the tap does nothing
 * here.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

import com.dalvelix.enterprise.tuniu.bean.ItemViewHolder;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.ui.activity.WordDetailActivity;

class WordItemClickListener implements View.OnClickListener{
	final WordsBookAdapter adapter;
	final Word word;
	final ItemViewHolder holder;
	WordItemClickListener(WordsBookAdapter wordsBookAdapter, Word item,
			ItemViewHolder holder) {
		this.adapter = wordsBookAdapter;
		this.word = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (adapter.activity.showExplain) {
			WordDetailActivity.start(adapter.activity, word.getWordId());
		}else {
			if(!adapter.activity.editMode){
				holder.flipView.flip();
			}
		}
		
	}
}
