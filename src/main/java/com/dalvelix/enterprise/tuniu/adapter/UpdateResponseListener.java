/*
 * Handles the reply to a message-status update. A true "success" field refreshes the notification
 * list, while false, a missing field or malformed JSON shows a failure toast.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateResponseListener implements Response.Listener<String> {

    final NotifyAdapter adapter;

    UpdateResponseListener(NotifyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        AppLogger.logInfo(response);

        try {
            JSONObject json = new JSONObject(response);
            boolean success = json.getBoolean("success");
            if (success) {
                adapter.notifyList.refresh();
            } else {
                // fail
                ToastUtil.show(adapter.context, "更新失败了哎╮(╯▽╰)╭");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(adapter.context, "更新失败了哎╮(╯▽╰)╭");
        }

        // Placed after the try block so the dialog closes whether the update succeeded, failed or
        // could not be parsed.
        adapter.progressDialog.dismiss();

    }
}
