/*
 * Handler that turns password-change status codes into feedback on ModifyPasswordActivity: 0 shows
 * a progress dialog, 1 toasts success and finishes the activity, and 2, 6 and 8 toast errors.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ModifyPasswordHandler extends Handler {
    final ModifyPasswordActivity activity;

    ModifyPasswordHandler(ModifyPasswordActivity this_) {
        activity = this_;
    }

    ProgressDialog progressDialog = null;

    @Override
    public void handleMessage(Message msg) {
        // Every non-zero code closes the open dialog, even an unhandled one such as 3, so the
        // dialog from code 0 ends at the next status.
        if (msg.what != 0 && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        switch (msg.what) {
            case 0:
                progressDialog = ProgressDialog.show(activity, null, "正在修改密码...");
                break;
            case 1:
                Toast.makeText(activity, "修改密码成功", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 2:
                Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            case 8:
                Toast.makeText(activity, "原密码输入错误", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
