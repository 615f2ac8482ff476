/*
 * Handler that turns account-sync status codes into feedback on PersonalAccountActivity: 0 shows a
 * progress dialog, 1 toasts success and refreshes the account, 2, 6 and 7 toast errors, and 10
 * imports a word book.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.network.CustomWordBookManager;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class PersonalAccountSyncHandler extends Handler {
    final PersonalAccountActivity activity;

    PersonalAccountSyncHandler(PersonalAccountActivity this_) {
        activity = this_;
    }

    ProgressDialog progressDialog = null;

    @Override
    public void handleMessage(Message msg) {
        // Any non-zero code, including 10, closes the dialog that code 0 opened.
        if (msg.what != 0 && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        switch (msg.what) {
            case 0:
                progressDialog = ProgressDialog.show(activity, null, "同步中...");
                break;
            case 1:
                Toast.makeText(activity, "同步成功", Toast.LENGTH_SHORT).show();
                activity.refreshAccount();
                break;
            case 2:
                Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(activity, "同步失败", Toast.LENGTH_SHORT).show();
                break;
            case 10:
                String packName;
                // msg.obj must be a String holding an integer, such as "12". A null or non-numeric
                // value makes parseInt throw NumberFormatException.
                packName = (String)msg.obj;
                AppLogger.logDebug("packName="+packName);

                // The parsed number is passed as the id of the word book to import.
                CustomWordBookManager.getInstance(activity).importWordBook(Integer.parseInt(packName));


                break;
        }
    }
}
