/*
 * On a failed rank request it stops the list refresh, swaps the list for rankHeader, toasts a
 * network error, sets firstLoad back to true and prints the error.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;

import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class SchoolRankErrorListener implements com.android.volley.Response.ErrorListener {
	final SmallClassSchoolRankActivity activity;

	SchoolRankErrorListener(SmallClassSchoolRankActivity smallclassschoolrankactivity) {
		activity = smallclassschoolrankactivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError volleyerror) {
		activity.rankList.stopRefresh();
		// rankHeader is the view SmallClassRankRetryListener hides again when the user retries.
		activity.rankHeader.setVisibility(View.VISIBLE);
		activity.rankList.setVisibility(View.GONE);
		ToastUtil.show("获取失败，请检查网络");
		activity.firstLoad = true;
		volleyerror.printStackTrace();
	}
}
