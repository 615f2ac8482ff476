/*
 * Guesses the drag direction for PageControl: touch down records the x position and sets
 * scrolling, and each move sets targetPage one page back or one page forward.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.view.MotionEvent;
import android.view.View;

class TouchDirectionListener implements View.OnTouchListener {
    float downX;
    final PageControl pageControl;

    TouchDirectionListener(PageControl pageControl) {
        this.pageControl = pageControl;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                pageControl.scrolling = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A rightward drag goes back a page, except on page 0, where it falls through to
                // page 1 like a leftward drag.
                if (event.getX() > downX && pageControl.currentPage > 0) {
                    pageControl.targetPage = pageControl.currentPage - 1;
                } else {
                    pageControl.targetPage = pageControl.currentPage + 1;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
