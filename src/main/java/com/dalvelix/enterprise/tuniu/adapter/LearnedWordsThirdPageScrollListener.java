/*
 * Loads more rows into the words pager's third list when a scroll-state change finds its last row
 * visible. notifyDataSetChanged runs only if loadMoreThird returns true.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.AbsListView;

class LearnedWordsThirdPageScrollListener implements AbsListView.OnScrollListener {
    final LearnedWordsPagerAdapter adapter;

    LearnedWordsThirdPageScrollListener(LearnedWordsPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (adapter.thirdTabPage == adapter.listAdapters[2].getCount()) {
            if (adapter.loadMoreThird()) {
                adapter.listAdapters[2].notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // One past the last visible row. First 5 plus 5 visible gives 10, so a 10-item list counts
        // as scrolled to the end.
        adapter.thirdTabPage = i + i1;
    }
}
