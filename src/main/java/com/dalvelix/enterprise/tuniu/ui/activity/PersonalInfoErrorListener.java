/*
 * Handles a failed personal-info request by closing the activity's loading dialog, toasting a
 * network-failure message and revealing the error view, as the response listener does on a bad
 * reply.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class PersonalInfoErrorListener implements Response.ErrorListener {
	final PersonalInfoActivity activity;

	PersonalInfoErrorListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onErrorResponse(VolleyError error) {
			activity.loadingDialog.dismiss();
			ToastUtil.show(activity, "获取失败，请检查网络");
			activity.errorView.setVisibility(View.VISIBLE);
		}
	}
