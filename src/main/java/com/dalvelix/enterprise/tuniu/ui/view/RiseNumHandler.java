/*
 * Animates a RiseNumTextView counting up by re-posting message 1 to the view's handler every 30 ms
 * until the value reaches the target, then shows the exact target and calls the completion
 * callback.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.os.Handler;
import android.os.Message;

class RiseNumHandler extends Handler {
    final RiseNumTextView view;

    RiseNumHandler(RiseNumTextView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // e.g. speed 1, increment 10, start 0 and target 25 show 0, 10 and 20, then 25.
                if (view.speed * view.currentValue < view.targetValue) {
                    view.running = true;
                    view.setText(view.numberFormat.format(view.currentValue));
                    view.currentValue += view.increment * view.speed;
                    view.handler.sendEmptyMessageDelayed(1, 30);
                } else {
                    view.setText(view.numberFormat.format(view.targetValue));
                    view.callback.onComplete();
                }
                break;

            default:
                break;
        }
    }
}
