/*
 * Shows and clears the progress dialog of a password change on ChangePwdWithCodeActivity, and
 * turns each result code into a toast or a move to login. Message 0 opens the dialog. Every other
 * code first closes it, so a result always removes the spinner.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handler for the progress and result messages of
 * {@link ChangePwdWithCodeActivity}.
 */
class ChangePwdHandler extends Handler {

    final ChangePwdWithCodeActivity activity;

    ChangePwdHandler(ChangePwdWithCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any non-zero code counts as a finished request. The field is set to null after
        // dismissing, so a second result message does not dismiss the same dialog again.
        if (msg.what != 0 && activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        switch (msg.what) {
            case 0:
                activity.progressDialog = ProgressDialog.show(
                        activity, null, "正在修改...");
                break;
            case 1:
                // Success (1) returns to login with the id the user just changed. Codes other than
                // 0, 1, 2, 6 and 7 only close the dialog and show nothing.
                LoginActivity.startWithUser(activity, false, activity.loginId);
                break;
            case 2:
                Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(activity, "修改密码失败", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
