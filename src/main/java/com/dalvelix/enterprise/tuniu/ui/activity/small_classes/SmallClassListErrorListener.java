/*
 * Volley error callback for the class list request that prints the trace and logs a fixed failure
 * line; the UI does not change.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.dalvelix.enterprise.tuniu.util.AppLogger;

class SmallClassListErrorListener implements com.android.volley.Response.ErrorListener {
	final SmallClassListActivity activity;

	SmallClassListErrorListener(SmallClassListActivity smallClassListActivity) {
		activity = smallClassListActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError volleyerror) {
		volleyerror.printStackTrace();
		AppLogger.logError("获取数据失败");
	}
}
