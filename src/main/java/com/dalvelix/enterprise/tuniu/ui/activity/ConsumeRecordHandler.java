/*
 * Handler for the transaction-record screen. Message 0 shows a progress dialog, message 1 makes
 * the activity load its orders, and every non-zero message first closes a dialog still showing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class ConsumeRecordHandler extends Handler {

    /**
     * Held by the handler rather than the activity, and null whenever no dialog is showing.
     */
    ProgressDialog progressDialog = null;
    final ConsumeRecordActivity activity;

    ConsumeRecordHandler(ConsumeRecordActivity consumeRecordActivity) {
        this.activity = consumeRecordActivity;
    }

    public void handleMessage(Message message) {
        if (!(message.what == 0 || this.progressDialog == null)) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        switch (message.what) {
            case 0:
                this.progressDialog = ProgressDialog.show(this.activity, null, "正在获取交易记录");
                return;
            case 1:
                this.activity.loadOrders();
                return;
            default:
                return;
        }
    }
}
