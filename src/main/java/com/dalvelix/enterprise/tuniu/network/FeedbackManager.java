/*
 * Singleton that builds the form fields for a feedback post and hands them to a FeedbackThread.
 * The token goes in as t only when it is neither empty nor "guest", contact only when non-empty,
 * and feedback always. No connectivity check is made before the thread starts.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;
import android.os.Handler;

import com.dalvelix.enterprise.tuniu.db.AppSettings;

import java.util.HashMap;
import java.util.Map;

public class FeedbackManager extends NetworkManager {

	private static FeedbackManager instance = null;

	public static FeedbackManager getInstance(Context context) {
		if (instance == null) {
			instance = new FeedbackManager(context);
		}
		return instance;
	}

	private FeedbackManager(Context context) {
		super(context);
	}

	public void sendFeedback(String content, String contact, Handler handler) {
		String tuniuToken = AppSettings.getToken(this.context);
		Map params = new HashMap();
		// The token must not be null, because equals is called on it directly.
		if (!tuniuToken.equals("") && !tuniuToken.equals("guest")) {
			params.put("t", tuniuToken);
		}

		params.put("feedback", content);
		if (contact != null && contact.length() != 0) {
			params.put("contact", contact);
		}
		new FeedbackThread(this, params, handler).start();
	}

}
