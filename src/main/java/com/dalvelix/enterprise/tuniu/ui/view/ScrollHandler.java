/*
 * Steps PageControl's shared progress value for one from/to page animation: message 0 eases
 * progress down, message 1 moves it toward the target page, and message 2 lands on the target
 * page.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final PageControl pageControl;
    final int fromPage;
    final int toPage;

    ScrollHandler(PageControl pageControl, int fromPage, int toPage) {
        this.pageControl = pageControl;
        this.fromPage = fromPage;
        this.toPage = toPage;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what==0) {
            // Each step is 0.05 and is clamped at 0, so a full swing between 0 and 1 takes 20
            // messages.
            pageControl.progress -= 0.05;
            if (pageControl.progress < 0) {
                pageControl.progress = 0;
            }
            pageControl.setScrollProgress(this.fromPage, this.toPage, pageControl.progress, false);
        }else if(1==msg.what){
            // Moving to a higher page raises progress toward 1; moving to a lower page lowers it
            // toward 0.
            if (this.fromPage < this.toPage) {
                pageControl.progress += 0.05;
                if (pageControl.progress > 1) {
                    pageControl.progress = 1;
                }
            } else {
                pageControl.progress -= 0.05;
                if (pageControl.progress < 0) {
                    pageControl.progress = 0;
                }
            }
            pageControl.setScrollProgress(this.fromPage, this.toPage, pageControl.progress, false);
        }else if(2==msg.what){
            pageControl.setCurrentPage(this.toPage);
        }
    }
}
