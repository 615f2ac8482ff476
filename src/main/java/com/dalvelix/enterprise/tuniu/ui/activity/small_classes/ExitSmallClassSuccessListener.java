/*
 * Volley success listener for the exit-class request: it logs the raw reply and hands parsing to a
 * new thread running ExitSmallClassResponseRunnable, which reaches the activity through this
 * listener's activity field.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.android.volley.Response.Listener;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class ExitSmallClassSuccessListener implements Listener<String> {

    final SmallClassDataActivity activity;

    ExitSmallClassSuccessListener(SmallClassDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        AppLogger.logInfo("退出小班:" + response);
        // One thread is started per response; the runnable reposts its results to the UI thread.
        new Thread(new ExitSmallClassResponseRunnable(this, response)).start();
    }
}
