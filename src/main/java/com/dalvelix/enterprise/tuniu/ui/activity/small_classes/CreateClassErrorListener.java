/*
 * Volley error callback for a creation-screen request that only prints the stack trace; no dialog
 * is dismissed and the user is shown nothing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CreateClassErrorListener implements Response.ErrorListener {
	final SmallClassCreateActivity activity;

	CreateClassErrorListener(SmallClassCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}
}
