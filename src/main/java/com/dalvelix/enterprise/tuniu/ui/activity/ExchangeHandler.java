/*
 * Applies background results to the exchange screen. Message 0 parses the history text that
 * FetchHistoryTask left in the activity's code field and shows its records. Message 1 reads the
 * redeem reply in responseJson, re-enables the form, and on success adds a local record for the
 * prize. Message 3 re-enables the form and reports a network problem, and message 2, meaning empty
 * history, is ignored. Each case reads activity fields written by the task that sent it, so a task
 * must set those fields before sending.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.ExchangeRecord;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.RecordResult;

import java.util.Collections;

class ExchangeHandler extends Handler {
    final ExchangeActivity activity;

    ExchangeHandler(ExchangeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(activity == null) {
            return;
        }
        if (msg.what == 0) {
            try {
                // A malformed reply throws inside fromJson and is caught below before records is
                // touched, so the earlier list stays on screen.
                activity.recordResult = activity.gson.fromJson(activity.code, RecordResult.class);
                if (activity.recordResult.success) {
                    activity.records = activity.recordResult.records;
                    // Reverses the server's order in place, so the last entry returned is shown
                    // first, as case 1 does when it inserts new records at index 0.
                    Collections.reverse(activity.records);
                    activity.adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (msg.what == 2) {
                return;
            }
            if (msg.what == 1) {
                // The form is re-enabled before the reply is examined, so it becomes usable again
                // even if parsing below throws.
                activity.codeInput.setEnabled(true);
                activity.submitButton.setEnabled(true);
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                try {
                    if (activity.responseJson.getBoolean("success")) {
                        // A missing prize key throws here and is caught below, so no toast and no
                        // record are added.
                        int prize=activity.responseJson.getInt("prize");
                        Toast.makeText(activity, "恭喜您成功兑换" + prize + "牛币", Toast.LENGTH_SHORT).show();
                        ExchangeRecord record = new ExchangeRecord();
                        record.value = prize;
                        // The record gets the device's current time, because nothing from the
                        // reply is used as its timestamp.
                        record.gmtModified = System.currentTimeMillis();
                        activity.records.add(0, record);
                        activity.adapter.notifyDataSetChanged();
                        activity.codeInput.setText("");
                    } else {
                        // getString throws if the reply has no message key, and that case is only
                        // printed by the catch below.
                        String errorMessage=activity.responseJson.getString("message");
                        // Known server error codes map to specific toasts, and any other message
                        // gets a generic invalid-code toast.
                        if (errorMessage.equals("no_such_code")) {
                            Toast.makeText(activity, "不是有效兑换码，请核对后输入", Toast.LENGTH_SHORT).show();
                        } else if (errorMessage.equals("code_used")) {
                            Toast.makeText(activity, "此兑换码已经被人捷足先登了", Toast.LENGTH_SHORT).show();
                        } else if (errorMessage.equals("duplicate_in_one_activity")) {
                            Toast.makeText(activity, "你已经获得过此类奖励", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "兑换码不正确", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 3) {
                // Applies the same reset as case 1 when the request produced no reply at all.
                activity.codeInput.setEnabled(true);
                activity.submitButton.setEnabled(true);
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, "网络情况不太好", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
