/*
 * Volley error callback for the class-info request: it closes the loading dialog, prints the
 * trace, shows a toast saying the class info could not be loaded and finishes the activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class MySmallClassErrorListener implements Response.ErrorListener {
	final MySmallClassActivity activity;

	MySmallClassErrorListener(MySmallClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismiss();
		error.printStackTrace();
		ToastUtil.show(activity, "无法获取小班信息");
		activity.finish();
	}
}
