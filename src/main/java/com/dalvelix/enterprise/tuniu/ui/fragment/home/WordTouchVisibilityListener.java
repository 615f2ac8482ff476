/*
 * Touch listener that shows the word fragment's shareIconExtra view while pressed and hides it on
 * release or cancel.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.MotionEvent;
import android.view.View;

class WordTouchVisibilityListener implements View.OnTouchListener{
    final WordFragment fragment;
    WordTouchVisibilityListener(WordFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            fragment.shareIconExtra.setVisibility(View.VISIBLE);
            break;
        // CANCEL shares the UP branch, so shareIconExtra does not stay visible after an
        // interrupted press.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            fragment.shareIconExtra.setVisibility(View.GONE);
        }
        // Because the event is left unconsumed, the view's own click listener still runs.
        return false;// 这里返回false
    }
}
