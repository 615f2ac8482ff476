/*
 * Touch listener that shows the Dyword fragment's iv_red_tip view while a finger is down and hides
 * it on release or cancel, as press feedback.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.MotionEvent;
import android.view.View;

class DywordCancelTouchListener implements View.OnTouchListener{
    final DywordFragment fragment;
    DywordCancelTouchListener(DywordFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            fragment.iv_red_tip.setVisibility(View.VISIBLE);
            break;
        // CANCEL is grouped with UP so a gesture taken over by a parent still hides the tip.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            fragment.iv_red_tip.setVisibility(View.GONE);
        }
        // Because the event is left unconsumed, the view's own click handling still runs after
        // this feedback.
        return false;// 这里返回false
    }
}
