/*
 * Lets code off the UI thread change the web page's screen orientation by sending a message code.
 * Any code other than 0 or 1 leaves the orientation unchanged.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that switches {@link WebViewActivity} to landscape (0)
 * or portrait (1).
 */
class WebViewOrientationHandler extends Handler {

    final WebViewActivity activity;

    WebViewOrientationHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.setRequestedOrientation(0);
        } else if (msg.what == 1) {
            activity.setRequestedOrientation(1);
        }
    }
}
