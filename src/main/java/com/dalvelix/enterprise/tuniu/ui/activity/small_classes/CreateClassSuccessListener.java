/*
 * Handles the server reply to a class-creation request. On success it stores the user's class role
 * and the new class id in AppSettings, opens MySmallClassActivity for that id and closes the
 * creation screen. Otherwise it maps the reply's message field to a matching toast.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import org.json.JSONObject;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class CreateClassSuccessListener implements Response.Listener<String> {
	final SmallClassCreateActivity activity;

	CreateClassSuccessListener(SmallClassCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.progressDialog.dismiss();
		AppLogger.logInfo(response);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getBoolean("success")) {
				ToastUtil.show(activity, "创建成功");
				// The role and id are written before the launch and the finish.
				AppSettings.setClassRole(activity, 1);
				AppSettings.setSmallClassId(activity, json.getLong("id"));
				MySmallClassActivity.launch(activity,json.getLong("id") );
				activity.finish();
			} else {
				// A missing success, id or message key throws JSONException, and the catch below
				// turns that into the generic failure toast.
				if (json.getString("message").equals("in_another_class")) {
					ToastUtil
							.show("你在已在其他小班当中，不能创建新的小班");

				} else if (json.getString("message").equals("name_exists")) {

					ToastUtil.show("你申请的小班名称被别人捷足先登啦");
				} else {

					ToastUtil.show("小班创建失败，请过一会再来试试");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show("小班创建失败，请过一会再来试试");
		}
	}
}
