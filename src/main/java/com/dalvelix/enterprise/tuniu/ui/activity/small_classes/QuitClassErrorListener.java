/*
 * Volley error callback for the quit-class request: any failure shows a fixed toast on the data
 * activity and leaves its state unchanged.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class QuitClassErrorListener implements com.android.volley.Response.ErrorListener {
	final SmallClassDataActivity activity;

	QuitClassErrorListener(SmallClassDataActivity smallClassDataActivity) {
		activity = smallClassDataActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError volleyerror) {
		ToastUtil.show(activity, "退出小班失败，请稍候再试");
	}
}
