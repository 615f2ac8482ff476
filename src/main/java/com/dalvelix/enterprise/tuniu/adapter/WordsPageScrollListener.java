/*
 * Loads more words into wordsAdapter once the words list has been scrolled to its last row.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.AbsListView;

class WordsPageScrollListener  implements AbsListView.OnScrollListener{
	final WordsBookPagerAdapter pagerAdapter;
	WordsPageScrollListener(WordsBookPagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		// A visible count equal to the adapter count means the last row is on screen, so
		// loadMoreWords runs. The list redraws only if it reports new words.
		if (pagerAdapter.wordsVisibleCount == pagerAdapter.wordsAdapter.getCount()) {
			if (pagerAdapter.loadMoreWords()) {
				pagerAdapter.wordsAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		// Records one past the last visible row, for example first index 30 plus 10 visible rows
		// gives 40.
		pagerAdapter.wordsVisibleCount = arg1 + arg2;
	}
}
