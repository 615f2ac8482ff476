/*
 * Volley error callback for a home-screen network request that only prints the error trace.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

class SmallClassHomeNetErrorListener implements com.android.volley.Response.ErrorListener {
	final SmallClassHomeActivity activity;

	SmallClassHomeNetErrorListener(SmallClassHomeActivity smallClassHomeActivity) {
		activity = smallClassHomeActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError volleyerror) {
		volleyerror.printStackTrace();
	}
}
