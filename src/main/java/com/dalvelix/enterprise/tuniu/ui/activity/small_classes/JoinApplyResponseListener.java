/*
 * Handles the server reply to a join application. On success it shows a toast and sends an apply
 * chat message to the member held in currentMember. It then switches the activity to its pending
 * view; a false success or a parse error shows a retry toast.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.chat.utils.ChatMessageSender;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class JoinApplyResponseListener implements Response.Listener<String> {
	final MySmallClassActivity activity;

	JoinApplyResponseListener(MySmallClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.applyDialog.dismiss();
		AppLogger.logInfo(response);
		try {
			JSONObject object = new JSONObject(response);
			boolean success = object.getBoolean("success");
			if (success) {
				ToastUtil.show(activity, "申请成功，等待班长同意");
				// The chat target is "11" plus the uid, the same key form that memberMap uses.
				// currentMember must already be set, because a null one throws outside the
				// JSONException catch.
				ChatMessageSender.send(
						"apply",
						"11"+ activity.currentMember.uid,
						AppSettings.getNickName(activity)
								+ " 申请加入班级");
				activity.showPendingView();
			} else {
				ToastUtil.show(activity, "请求失败,请重试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(activity, "请求失败,请重试");
		}
		
	}
}
