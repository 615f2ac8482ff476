/*
 * Volley error callback for a tag-deletion request: on any network or server failure it shows one
 * fixed toast and changes no activity state.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class DeleteTagErrorListener implements com.android.volley.Response.ErrorListener {
	final SmallClassDataActivity activity;

	DeleteTagErrorListener(SmallClassDataActivity smallClassDataActivity) {
		activity = smallClassDataActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError volleyerror) {
		ToastUtil.show("删除标签失败，请稍候再试");
	}
}
