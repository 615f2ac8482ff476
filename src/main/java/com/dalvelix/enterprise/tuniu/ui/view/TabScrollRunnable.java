/*
 * Smooth-scrolls a tab indicator so the given tab is centered, then clears the indicator's
 * pendingScroll.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.view.View;

/**
 * 把选中的标签滚动到指示器中间
 */
class TabScrollRunnable implements Runnable {
    final TabPageIndicator indicator;
    final View tabView;

    TabScrollRunnable(TabPageIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        // Example: tab left 500, tab width 100 and indicator width 300 give 500 - (300 - 100) / 2
        // = 400.
        final int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
        indicator.smoothScrollTo(scrollPos, 0);
        indicator.pendingScroll = null;
    }
}
