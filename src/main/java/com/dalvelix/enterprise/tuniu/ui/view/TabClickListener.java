/*
 * Selects the clicked TabView's page in the indicator's pager, and reports a click on the already
 * selected tab to the reselect listener.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator indicator) {
        this.indicator=indicator;
    }

    @Override
    public void onClick(View view) {
        TabView tabView = (TabView) view;
        // Read before setCurrentItem, so a click on the current tab can still be detected.
        final int oldSelected = indicator.viewPager.getCurrentItem();
        final int newSelected = tabView.getIndex();
        indicator.viewPager.setCurrentItem(newSelected);
        if (oldSelected == newSelected && indicator.tabReselectedListener != null) {
            indicator. tabReselectedListener.onTabSelected(newSelected);
        }
    }
}
