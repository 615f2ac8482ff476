/*
 * Volley success callback for the tag request; it forwards the raw response body to the owning
 * fragment's parseTags, which parses and renders it.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.small_classes;

import com.android.volley.Response;

class TagsSuccessListener implements Response.Listener<String> {
	final SmallClassTagFragment listenerFragment;

	TagsSuccessListener(SmallClassTagFragment fragment) {
		listenerFragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		listenerFragment.parseTags(response);
	}
}
