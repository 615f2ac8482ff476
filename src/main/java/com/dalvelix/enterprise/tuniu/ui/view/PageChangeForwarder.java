/*
 * Relays ViewPager page events to an optional listener after mirroring them onto PageControl
 * state: during a touch drag it feeds the scroll offset as progress between currentPage and
 * targetPage, and when the pager starts settling it launches the PageControl's own scroll
 * animation.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.support.v4.view.ViewPager;

class PageChangeForwarder implements ViewPager.OnPageChangeListener {
    final ViewPager.OnPageChangeListener listener;
    /**
     * Holds currentPage, targetPage and the scrolling flag, which TouchDirectionListener sets on
     * touch down.
     */
    final PageControl pageControl2;
    final PageControl pageControl;
    final ViewPager viewPager;

    PageChangeForwarder(PageControl pageControl, ViewPager.OnPageChangeListener pageChangeListener, PageControl pageControl1, ViewPager vpager) {
        pageControl2=pageControl;
        this.listener = pageChangeListener;
        this.pageControl = pageControl1;
        this.viewPager=vpager;
    }

    @Override
    public void onPageSelected(int position) {
        if (this.listener != null) {
            this.listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //如果是手动滑动=>scrolling
        if (pageControl2.scrolling) {
            this.pageControl.setScrollProgress(pageControl2.currentPage,pageControl2.targetPage , positionOffset,true);
        }
        if (this.listener != null) {
            this.listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            pageControl2.currentPage = viewPager.getCurrentItem();
        }
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            // Clearing scrolling stops the drag-driven progress updates in onPageScrolled;
            // startScroll must read the old currentPage before it is overwritten with the page the
            // pager is settling on.
            pageControl2.scrolling = false;
            this.pageControl.startScroll(pageControl2.currentPage, viewPager.getCurrentItem());
            pageControl2.currentPage = viewPager.getCurrentItem();
        }
        if (this.listener != null) {
            this.listener.onPageScrollStateChanged(state);
        }
    }
}
