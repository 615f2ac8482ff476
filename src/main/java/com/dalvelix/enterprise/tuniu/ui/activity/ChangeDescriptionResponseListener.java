/*
 * Handles the server's reply to a description change sent from ChangeDescriptionActivity. It logs
 * the raw reply, closes the activity's progress dialog, parses the reply as JSON and reads its
 * "success" boolean. On true it shows a toast and saves the text now in the activity's description
 * input through AppSettings.setSign. On false, or when parsing fails, it shows a different toast
 * and saves nothing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeDescriptionResponseListener implements Response.Listener<String> {

	final ChangeDescriptionActivity activity;

	ChangeDescriptionResponseListener(ChangeDescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		AppLogger.logInfo(response);
		// The dialog is closed before any parsing, so it goes away whatever the outcome.
		activity.progressDialog.dismiss();
		JSONObject json;
		try {
			json = new JSONObject(response);
			// A missing or non-boolean "success" key throws JSONException, which lands in the
			// failure branch below.
			if (json.getBoolean("success")) {
				ToastUtil.showToast(activity, "\u4fee\u6539\u6210\u529f");
				// The saved text is read from the input when the reply arrives, not when the
				// request was sent.
				AppSettings.setSign(activity, activity.descriptionInput.getText().toString());
			} else {
				ToastUtil.showToast(activity, "\u4fee\u6539\u5931\u8d25");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showToast(activity, "\u4fee\u6539\u5931\u8d25");
		}
	}
}
