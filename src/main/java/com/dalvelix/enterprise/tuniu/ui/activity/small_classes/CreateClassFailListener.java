/*
 * Volley error callback for the class-creation request: it logs the error message, closes the
 * progress dialog, prints the trace and shows a toast asking the user to try again later.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class CreateClassFailListener implements Response.ErrorListener {
	final SmallClassCreateActivity activity;

	CreateClassFailListener(SmallClassCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AppLogger.logInfo(error.getMessage());
		activity.progressDialog.dismiss();
		error.printStackTrace();
		ToastUtil.show("小班创建失败，请过一会再来试试");
	}
}
