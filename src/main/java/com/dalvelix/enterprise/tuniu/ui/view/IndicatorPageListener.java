/*
 * Keeps the banner's current page index and its page indicator in step with the pager's selected
 * page; scroll progress and scroll state changes are ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.support.v4.view.ViewPager;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final AdViewPager banner;
    IndicatorPageListener(AdViewPager banner) {
        this.banner=banner;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        banner.currentPage = position;
        banner.selectIndicator(position);
    }
}
