/*
 * Volley error listener for MainActivity that only logs the error message with a "getClassInfo:"
 * prefix. It changes no state, and the stored activity is never read.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class MainErrorListener implements Response.ErrorListener {

	final MainActivity activity;

	MainErrorListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		AppLogger.logInfo("getClassInfo:" + volleyError.getMessage());
	}
}
