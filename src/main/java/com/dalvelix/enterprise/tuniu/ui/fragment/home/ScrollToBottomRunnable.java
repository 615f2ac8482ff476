/*
 * Runnable that scrolls the Dyword fragment's scroll view down by the measured height of
 * text_detail_container.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import com.dalvelix.enterprise.tuniu.R;

class ScrollToBottomRunnable implements Runnable{
    final DywordFragment fragment;
    ScrollToBottomRunnable(DywordFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // The measured height is 0 until layout has run, so this must execute after measurement to
        // move the view at all.
        fragment.scrollView.scrollTo(0, fragment.getView().findViewById(R.id.text_detail_container).getMeasuredHeight());
    }
}
