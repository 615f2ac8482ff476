/*
 * Loads more unlearned words once the unlearned list has been scrolled to its last row.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.AbsListView;

class UnlearnScrollListener implements AbsListView.OnScrollListener{
	final WordsBookPagerAdapter pagerAdapter;
	UnlearnScrollListener(WordsBookPagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		// A visible count equal to the adapter count means the last row is on screen. The list
		// redraws only when loadMoreUnlearn reports that it loaded more.
		if (pagerAdapter.unlearnVisibleCount == pagerAdapter.unlearnAdapter.getCount()) {
			if (pagerAdapter.loadMoreUnlearn()) {
				pagerAdapter.unlearnAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		// The first visible index plus the number of visible rows is one past the last visible
		// row, for example 15 + 5 = 20.
		pagerAdapter.unlearnVisibleCount = arg1 + arg2;

	}
}
