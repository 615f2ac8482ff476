/*
 * Parses the school rank reply: when success is true, the message field holds nested JSON text
 * whose rank value is passed to handleResponse; otherwise it toasts and swaps the list for
 * rankHeader.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class SchoolRankResponseListener implements com.android.volley.Response.Listener<String> {
	final SmallClassSchoolRankActivity activity;

	SchoolRankResponseListener(SmallClassSchoolRankActivity rankActivity) {
		activity = rankActivity;
	}

	@Override
	public void onResponse(String s) {
		try {
			AppLogger.logDebug("s=" + s);
			JSONObject jsonobject = new JSONObject(s);
			if (jsonobject.getBoolean("success")) {
				String s1 = jsonobject.getString("message");
				// message is itself JSON text, so it is parsed a second time to reach rank.
				activity.handleResponse((new JSONObject(s1)).getString("rank"));
			} else {
				ToastUtil.show("获取排行榜失败，请稍候再试");
				activity.rankHeader.setVisibility(View.VISIBLE);
				activity.rankList.setVisibility(View.GONE);
			}
		} catch (JSONException jsonexception) {
			// Malformed JSON only prints a trace and leaves the views as they were.
			jsonexception.printStackTrace();
		}
	}
}
