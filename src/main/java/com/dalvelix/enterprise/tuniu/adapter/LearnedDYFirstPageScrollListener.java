/*
 * Loads more rows into the pager's first list once that list has been scrolled to its end. The
 * list is refreshed only when loadMoreLearning returns true.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.AbsListView;

class LearnedDYFirstPageScrollListener implements AbsListView.OnScrollListener {
    final LearnedDYPagerAdapter adapter;

    LearnedDYFirstPageScrollListener(LearnedDYPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (adapter.firstIndex == adapter.listAdapters[0].getCount()) {
            if (adapter.loadMoreLearning()) {
                adapter.listAdapters[0].notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // This is the first visible index plus the visible count. With rows 15 to 19 on screen it
        // is 20, which equals a count of 20 once the last row is visible.
        adapter.firstIndex = i + i1;
    }
}
