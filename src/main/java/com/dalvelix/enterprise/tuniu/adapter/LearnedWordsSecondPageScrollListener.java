/*
 * Loads more rows into the words pager's second list when a scroll-state change finds that list at
 * its end. The list is refreshed only if loadMoreSecond returns true.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.AbsListView;

class LearnedWordsSecondPageScrollListener implements AbsListView.OnScrollListener {
    final LearnedWordsPagerAdapter adapter;

    LearnedWordsSecondPageScrollListener(LearnedWordsPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (adapter.secondTabPage == adapter.listAdapters[1].getCount()) {
            if (adapter.loadMoreSecond()) {
                adapter.listAdapters[1].notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // Index just past the last visible row. For example, 12 plus 4 visible gives 16, which
        // matches a 16-item list whose last row is on screen.
        adapter.secondTabPage = i + i1;
    }
}
