/*
 * Volley success callback that passes the raw class list reply to the activity's parseResponse
 * unchanged.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

class SmallClassListResponseListener implements com.android.volley.Response.Listener<String> {
	final SmallClassListActivity activity;

	SmallClassListResponseListener(SmallClassListActivity smallClassListActivity) {
		activity = smallClassListActivity;
	}

	@Override
	public void onResponse(String response) {
		activity.parseResponse(response);
	}
}
