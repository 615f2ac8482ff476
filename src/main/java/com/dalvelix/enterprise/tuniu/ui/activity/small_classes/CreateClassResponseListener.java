/*
 * Volley success callback that forwards the raw response string to the activity's
 * handleTagResponse, which does all the parsing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.android.volley.Response;

class CreateClassResponseListener implements Response.Listener<String> {
	final SmallClassCreateActivity activity;

	CreateClassResponseListener(SmallClassCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.handleTagResponse(response);

	}
}
