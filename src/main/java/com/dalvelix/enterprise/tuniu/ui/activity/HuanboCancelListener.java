/*
 * When the resume dialog is cancelled, clears the pending flag and posts the activity's Runnable
 * to the handler so its run() is queued again.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.DialogInterface;

class HuanboCancelListener implements DialogInterface.OnCancelListener {
    final ExamHuanboActivity activity;

    HuanboCancelListener(ExamHuanboActivity examHuanboActivity) {
        activity = examHuanboActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.resumeDialogPending = false;
        activity.handler.post(activity);
    }
}
