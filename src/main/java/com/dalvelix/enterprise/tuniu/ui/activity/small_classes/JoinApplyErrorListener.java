/*
 * Volley error callback for a join-class application: it closes the apply progress dialog and
 * shows a retry toast, leaving the screen otherwise unchanged.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class JoinApplyErrorListener implements Response.ErrorListener {
	final MySmallClassActivity activity;

	JoinApplyErrorListener(MySmallClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.applyDialog.dismiss();
		ToastUtil.show(activity, "请求失败,请重试");
	}
}
