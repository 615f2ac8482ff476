/*
 * Loads more rows into the pager's second list when a scroll-state change finds that list at its
 * end. The list is redrawn only if loadMorePracticing returns true.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.AbsListView;

class LearnedDYSecondPageScrollListener implements AbsListView.OnScrollListener {
    final LearnedDYPagerAdapter adapter;

    LearnedDYSecondPageScrollListener(LearnedDYPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (adapter.secondIndex == adapter.listAdapters[1].getCount()) {
            if (adapter.loadMorePracticing()) {
                adapter.listAdapters[1].notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // Index just past the last visible row. For example, first 8 plus 6 visible gives 14,
        // which matches a 14-item list scrolled to the bottom.
        adapter.secondIndex = i + i1;
    }
}
