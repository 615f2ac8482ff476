/*
 * Handler that turns avatar-upload status codes in msg.what into feedback on
 * PersonalAccountActivity: code 0 opens a progress dialog, 1 reloads the avatar and grants the
 * change_pic reward, and 2, 6, 7 and 9 show error toasts.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.share.UserAction;
import com.dalvelix.enterprise.tuniu.network.WealthRewardDialog;

class AvatarUploadHandler extends Handler {
    final PersonalAccountActivity activity;

    AvatarUploadHandler(PersonalAccountActivity this_) {
        activity = this_;
    }

    /**
     * Kept between messages so that a later status code can close the dialog that code 0 opened.
     */
    ProgressDialog progressDialog = null;

    @Override
    public void handleMessage(Message msg) {
        // Any code other than 0 closes the dialog first, even one the switch ignores, so a 0
        // followed by a 7 shows the dialog, then closes it and shows the failure toast.
        if (msg.what != 0 && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        switch (msg.what) {
            case 0:
                progressDialog = ProgressDialog.show(activity, null, "头像上传中...");
                break;
            case 1:
                activity.reloadAvatar();
                new WealthRewardDialog().earn(activity, UserAction.change_pic.id, true);
                break;
            case 2:
                Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(activity, "头像上传失败", Toast.LENGTH_SHORT).show();
                break;
            case 9:
                Toast.makeText(activity, "图像处理失败，请选择大小合适的图像", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
