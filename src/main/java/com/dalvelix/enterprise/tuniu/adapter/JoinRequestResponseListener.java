/*
 * Handles the server reply to approving or rejecting a join request. Actions 2 and 6 count as
 * approvals and every other action as a rejection. On success the new-people list stops refreshing
 * and a chat message is sent to the member. On a failed or unparsable reply, only a toast is
 * shown.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.chat.utils.ChatMessageSender;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class JoinRequestResponseListener implements Response.Listener<String> {
    final ManageMenbersAdapter adapter;
    final int action;
    final int memberId;

    JoinRequestResponseListener(ManageMenbersAdapter adapter, int action, int memberId) {
        this.adapter = adapter;
        this.action = action;
        this.memberId = memberId;
    }

    @Override
    public void onResponse(String response) {
        AppLogger.logInfo(response);
        // The dialog is closed before parsing, so it goes away whether the reply succeeds, fails
        // or cannot be parsed.
        adapter.progressDialog.dismiss();

        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                if (action == 2 || action == 6) {
                    ToastUtil.show(adapter.context, "已同意");
                    adapter.newPeopleList.stopRefresh();
                    if (action == 2) {
                        // The recipient id is the member id with the text "11" in front, so member
                        // 42 becomes "1142". Action 2 sends an "agree" message naming the small
                        // class; action 6 sends a "user_agree" message with the current user's
                        // nickname.
                        ChatMessageSender.send("agree", "11" + memberId, "成功加入小班 " + AppSettings.getSmallClassName(adapter.context));
                    } else {
                        String nickName = AppSettings.getNickName(adapter.context);
                        ChatMessageSender.send("user_agree", "11" + memberId, nickName + " 已经加入小班");
                    }
                } else {
                    ToastUtil.show(adapter.context, "已拒绝");
                    adapter.newPeopleList.stopRefresh();
                    // Rejections split the same way: action 3 sends an "agree" message with the
                    // class name, and any other rejecting action sends "user_agree" with the
                    // nickname.
                    if (action == 3) {
                        ChatMessageSender.send("agree", "11" + memberId, "你被拒绝加入小班 " + AppSettings.getSmallClassName(adapter.context));
                    } else {
                        String nickName = AppSettings.getNickName(adapter.context);
                        ChatMessageSender.send("user_agree", "11" + memberId, nickName + " 拒绝加入小班");
                    }
                }
            } else {
                String msg = jsonObject.getString("message");
                // A message of "-1" gets its own toast only for action 2. For any other action it
                // ends in the same generic failure toast as any other message.
                if (msg.equals("-1")) {
                    if (action == 2) {
                        ToastUtil.show(adapter.context, "同意失败,对方已经加入班级了");
                    } else {
                        if (action == 2 || action == 6) {
                            ToastUtil.show(adapter.context, "同意失败");
                        } else {
                            ToastUtil.show(adapter.context, "拒绝失败");
                        }
                    }
                } else {
                    if (action == 2 || action == 6) {
                        ToastUtil.show(adapter.context, "同意失败");
                    } else {
                        ToastUtil.show(adapter.context, "拒绝失败");
                    }
                }
            }
        } catch (JSONException e) {
            // Also reached when the reply is not JSON or lacks the success or message key, because
            // getBoolean and getString throw JSONException for a missing key.
            e.printStackTrace();
            if (action == 2 || action == 6) {
                ToastUtil.show(adapter.context, "同意失败");
            } else {
                ToastUtil.show(adapter.context, "拒绝失败");
            }

        }
    }
}
