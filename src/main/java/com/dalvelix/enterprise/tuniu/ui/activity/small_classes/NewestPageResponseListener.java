/*
 * Volley success callback for paged class listings: it reads the newest_page array from the JSON
 * reply, turns it into SmallClassIntroduction objects with Gson, adds them to the activity's list
 * and redraws it.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class NewestPageResponseListener implements com.android.volley.Response.Listener<String> {
	final SmallClassHomeActivity activity;

	NewestPageResponseListener(SmallClassHomeActivity smallClassHomeActivity) {
		activity = smallClassHomeActivity;
	}

	@Override
	public void onResponse(String response) {
		com.google.gson.Gson gson = new com.google.gson.Gson();
		try {
			// The field is read as a string, parsed into a JSONArray and serialised again, and
			// Gson then reads that text through the type token.
			List<SmallClassIntroduction> list = (List<SmallClassIntroduction>) gson.fromJson(
					new JSONArray(new JSONObject(response).getString("newest_page")).toString(),
					(new NewestPageTypeToken(this)).getType());
			AppLogger.logError("page = " + activity.pageIndex);
			// Page 1 is a fresh load, so old items are dropped first; a later page, for example
			// pageIndex 3, only appends.
			if (activity.pageIndex == 1) {
				activity.introductions.clear();
			}
			activity.introductions.addAll(list);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Runs outside the try, so after a parse failure the list is still redrawn with what it
		// already held.
		activity.refreshList();
	}
}
