/*
 * Drives the feedback submission UI from message codes. Code 0 opens a progress dialog, code 1
 * thanks the user and finishes the activity, code 2 reports a failed submit and code 3 reports a
 * missing network.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FeedBackHandler extends Handler {
    final FeedBackActivity activity;

    FeedBackHandler(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every non-zero message, unknown codes included, first dismisses and clears the dialog
        // opened by message 0, so no outcome leaves it on screen.
        if (msg.what != 0 && activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        switch (msg.what) {
            case 0:
                activity.progressDialog = ProgressDialog.show(activity, null, "正在提交反馈");
                return;
            case 1:
                Toast.makeText(activity, "谢谢您提供的反馈！", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            case 2:
                Toast.makeText(activity, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Toast.makeText(activity, "网络未连接，提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
