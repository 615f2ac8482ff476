/*
 * Keeps the tab indicator and the activity's tab state in step with the pager. Each time a page is
 * selected, the indicator moves to it and the activity selects that tab. Scroll callbacks are
 * ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

class DywordsPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final DywordsBookActivity activity;

    DywordsPageChangeListener(DywordsBookActivity dywordsbookactivity) {
        activity = dywordsbookactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
    	activity.tabIndicator.setCurrentItem(i);
    	activity.selectTab(i);
    }
}
