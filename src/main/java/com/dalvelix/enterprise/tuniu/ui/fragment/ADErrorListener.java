/*
 * Handles a failed Volley ad request by printing the error's stack trace; the fragment gets no
 * callback.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ADErrorListener implements Response.ErrorListener {
	final ADFragment fragment;

	ADErrorListener(ADFragment adFragment) {
		this.fragment = adFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}
}
