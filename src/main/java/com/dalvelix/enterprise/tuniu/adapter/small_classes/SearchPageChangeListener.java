/*
 * Shows or hides the search pager adapter's shared empty view each time a page is selected,
 * depending on whether that page has results.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    final SmallClassSearchPagerAdapter adapter;
    SearchPageChangeListener(SmallClassSearchPagerAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 counts tagResults and any other page counts nameResults; a count of zero shows
        // the view, otherwise it is hidden.
        int size = position == 0 ? adapter.tagResults.size() : adapter.nameResults.size();
        if (size <= 0) adapter.emptyView.setVisibility(ListView.VISIBLE);
        else adapter.emptyView.setVisibility(ListView.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
