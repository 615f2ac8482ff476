/*
 * Handles the server reply after approving or rejecting a join request or an invitation. It
 * dismisses the progress dialog and parses the JSON. On success it toasts, refreshes the
 * notification list and sends a chat message whose type and text depend on the action code; on
 * failure or malformed JSON it only toasts. The action and the other party's id are fixed when the
 * listener is built.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.chat.utils.ChatMessageSender;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ApproveResponseListener implements Response.Listener<String> {

    final NotifyAdapter adapter;
    final int action;
    /**
     * Id of the other party; messages are addressed to "11" + id, so an id of 42 becomes "1142".
     */
    final int id;

    ApproveResponseListener(NotifyAdapter adapter, int action, int id) {
        this.adapter = adapter;
        this.action = action;
        this.id = id;
    }

    @Override
    public void onResponse(String response) {
        AppLogger.logInfo(response);

        // Dismissed before parsing so the dialog closes on every path, including the JSONException
        // one.
        adapter.progressDialog.dismiss();

        try {
            JSONObject json = new JSONObject(response);
            // getBoolean throws JSONException when "success" is absent or not a boolean, which
            // lands in the catch below.
            boolean success = json.getBoolean("success");
            if (success) {
                if (action == 2 || action == 6) {
                    ToastUtil.show(adapter.context, "已同意");
                    adapter.notifyList.refresh();
                    // Action 2 tells the requester they joined. Action 6 announces to the class,
                    // using this user's nickname, and has MainActivity recheck class status.
                    if (action == 2) {
                        // 通知对方可以加入班级
                        ChatMessageSender.send(
                                "agree",
                                "11" + id,
                                "成功加入小班 " + AppSettings.getSmallClassName(adapter.context));
                    } else {
                        // 通知班级成员此人加入了该小班
                        ChatMessageSender.send(
                                "user_agree",
                                "11" + id,
                                AppSettings.getNickName(adapter.context) + " 已经加入小班");
                        // The null check skips the status recheck when no MainActivity instance is
                        // available.
                        if (MainActivity.getInstance() != null)
                            MainActivity.getInstance().checkClassStatus();
                    }
                } else {
                    ToastUtil.show(adapter.context, "已拒绝");
                    adapter.notifyList.refresh();
                    // Action 3 tells the requester they were refused; any other non-approve action
                    // sends a "user_agree" message saying this user declined.
                    if (action == 3) {
                        // 通知对方被拒绝加入班级
                        ChatMessageSender.send(
                                "agree",
                                "11" + id,
                                "你被拒绝加入小班 " + AppSettings.getSmallClassName(adapter.context));
                    } else {
                        ChatMessageSender.send(
                                "user_agree",
                                "11" + id,
                                AppSettings.getNickName(adapter.context) + " 拒绝加入小班");
                    }
                }
            } else {
                // fail
                String message = json.getString("message");
                // A "-1" message is singled out only for action 2, where it is reported as the
                // other user already being in a class; every other failure gets the generic toast.
                if (message.equals("-1") && action == 2) {
                    ToastUtil.show(adapter.context, "同意失败,对方已经加入班级了");
                } else
                    ToastUtil.show(adapter.context, (action == 2 || action == 6) ? "同意失败" : "拒绝失败");

            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON gets the same generic failure toast as a server-side failure.
            ToastUtil.show(adapter.context, (action == 2 || action == 6) ? "同意失败" : "拒绝失败");
        }
    }
}
