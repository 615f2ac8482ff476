/*
 * Loads more rows into the pager's third list when a scroll-state change finds its last row on
 * screen. notifyDataSetChanged runs only if loadMoreMastered returns true.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.AbsListView;

class LearnedDYThirdPageScrollListener implements AbsListView.OnScrollListener {
    final LearnedDYPagerAdapter adapter;

    LearnedDYThirdPageScrollListener(LearnedDYPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (adapter.thirdIndex == adapter.listAdapters[2].getCount()) {
            if (adapter.loadMoreMastered()) {
                adapter.listAdapters[2].notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // The sum points one past the last visible row. With first 0 and 10 visible it is 10, so a
        // 10-item list counts as being at its end.
        adapter.thirdIndex = i + i1;
    }
}
