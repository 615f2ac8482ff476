/*
 * Produces the ticks for ScrollHandler: while PageControl is not stopped and progress is strictly
 * between 0 and 1, it posts a step message every 20 ms, then posts the final message 2.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.os.Handler;

class ScrollRunnable implements Runnable {
    final PageControl pageControl;
    final int fromPage;
    final int toPage;
    final Handler handler;

    ScrollRunnable(PageControl pageControl, int fromPage, int toPage, Handler hdler) {
        this.pageControl = pageControl;
        this.fromPage = fromPage;
        this.toPage = toPage;
        handler=hdler;
    }

    @Override
    public void run() {
        // Progress already at 0 or 1 skips the loop, so message 2 is sent at once.
        while (!pageControl.stopped && pageControl.progress > 0 && pageControl.progress < 1) {
            if (fromPage == toPage) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        handler.sendEmptyMessage(2);
    }
}
