/*
 * Pauses banner auto-scroll while a finger is down or moving, and resumes it on release or on any
 * other action, such as cancel.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener{
    final AdViewPager banner;
    BannerTouchListener(AdViewPager banner){
        this.banner=banner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //按下时停止自动滚动
                banner.autoScroll = false;
                break;
            case MotionEvent.ACTION_UP:
                //松开时要开始自动滚动
                banner.autoScroll = true;
                break;
            default:
                banner.autoScroll = true;
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still handles the swipe.
        return false;
    }
}
