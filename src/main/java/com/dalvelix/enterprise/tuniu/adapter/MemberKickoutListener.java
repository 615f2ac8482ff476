/*
 * Handles the server's reply to a request that removes one member from a small class. It parses
 * the JSON, shows a toast with the result and closes the adapter's progress dialog on each
 * outcome. On success it also refreshes the member list and sends a chat notice to the removed
 * member.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.chat.utils.ChatMessageSender;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

import org.json.JSONObject;

class MemberKickoutListener implements Response.Listener<String> {
    final ManageMenbersAdapter adapter;
    final int memberId;

    MemberKickoutListener(ManageMenbersAdapter adapter, int memberId) {
        this.adapter = adapter;
        this.memberId = memberId;
    }

    @Override
    public void onResponse(String response) {
        AppLogger.logInfo(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws if "success" is missing or not a boolean, so that case lands in
            // the catch and is reported as a failure.
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                ToastUtil.show(adapter.context, "请出成功");
                adapter.progressDialog.dismiss();
                adapter.memberList.refresh();
                // The recipient id is the member id with "11" prepended as text, so member 42
                // becomes "1142".
                ChatMessageSender.send("kickout", "11" + memberId, "你被退出了小班 " + AppSettings.getSmallClassName(adapter.context));
            } else {
                adapter.progressDialog.dismiss();
                ToastUtil.show(adapter.context, "请出失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            adapter.progressDialog.dismiss();
            ToastUtil.show(adapter.context, "请出失败");
        }
    }
}
