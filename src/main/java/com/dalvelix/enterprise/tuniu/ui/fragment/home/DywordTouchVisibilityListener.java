/*
 * Touch listener that shows the Dyword fragment's iv_darkmode view while a finger rests on the
 * view and hides it on release or cancel.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.MotionEvent;
import android.view.View;

class DywordTouchVisibilityListener implements View.OnTouchListener{
    final DywordFragment fragment;
    DywordTouchVisibilityListener(DywordFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            fragment.iv_darkmode.setVisibility(View.VISIBLE);
            break;
        // Grouping CANCEL with UP hides iv_darkmode even when the gesture is interrupted.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            fragment.iv_darkmode.setVisibility(View.GONE);
        }
        // Returning unconsumed lets the view's own click listener still fire.
        return false;// 这里返回false
    }
}
