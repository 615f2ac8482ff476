package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

/**
 * Scrolls the anchor view down by its own height plus the measured
 * height of the content view.
 */
class ScrollToBottomTask implements Runnable {

    final ShowRegularActivity activity;
    final View anchorView;
    final View contentView;

    ScrollToBottomTask(ShowRegularActivity activity, View anchorView, View contentView) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.contentView = contentView;
    }

    @Override
    public void run() {
        // If either view is null, the task does nothing.
        if (anchorView == null || contentView == null) {
            return;
        }
        // For example, an anchor height of 300 and a content height of 1200 scroll to y = 1500.
        int scrollY = anchorView.getHeight() + contentView.getMeasuredHeight();
        // Clamped so the scroll never goes above the top.
        if (scrollY < 0) {
            scrollY = 0;
        }
        anchorView.scrollTo(0, scrollY);
    }
}
