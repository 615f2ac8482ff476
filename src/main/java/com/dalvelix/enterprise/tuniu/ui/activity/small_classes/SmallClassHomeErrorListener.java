/*
 * Volley error callback for a home-screen request that only prints the error trace, with no toast
 * and no state change.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

class SmallClassHomeErrorListener implements com.android.volley.Response.ErrorListener {
	final SmallClassHomeActivity activity;

	SmallClassHomeErrorListener(SmallClassHomeActivity smallClassHomeActivity) {
		activity = smallClassHomeActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError volleyerror) {
		volleyerror.printStackTrace();
	}
}
