/*
 * Loads more rows into the words pager's first list once that list has been scrolled to its end.
 * The list is redrawn only when loadMoreFirst returns true.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.AbsListView;

class LearnedWordsFirstPageScrollListener implements AbsListView.OnScrollListener {
    final LearnedWordsPagerAdapter adapter;

    LearnedWordsFirstPageScrollListener(LearnedWordsPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (adapter.firstTabPage == adapter.listAdapters[0].getCount()) {
            if (adapter.loadMoreFirst()) {
                adapter.listAdapters[0].notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // The first visible index plus the visible count. With rows 30 to 34 on screen it is 35,
        // which equals a count of 35 when the last row shows.
        adapter.firstTabPage = i + i1;
    }
}
