/*
 * Handler for run activity messages; only one message code is acted on.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Handler;
import android.os.Message;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

class RunMessageHandler extends Handler {
    final ExamRunActivity activity;

    RunMessageHandler(ExamRunActivity examRunActivity) {
        super();
        activity = examRunActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Code 1 saves today's date, in DateTimeHelper's compact form, as the auto sync
                // date after study; other codes are ignored.
                AppSettings.setAutoSyncDateAfterStudy(activity, DateTimeHelper.todayCompact());
                break;
            default:
            	break;
        }
    }
}
