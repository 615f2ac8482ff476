/*
 * Routes both adapter change and invalidation notifications to the VerticalViewPager's
 * dataSetChanged, so the two events are handled the same way.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {
    final VerticalViewPager pager;
    PagerDataObserver(VerticalViewPager pager){
        this.pager=pager;
    }

    @Override
    public void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        pager.dataSetChanged();
    }
}
