/*
 * Fetches the invitation info for the stored token, stores the raw reply text in
 * activity.inviteCode, then sends activity.handler 0 when text came back or 2 when it was null or
 * empty.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.JsonHttpClient;

class InviteInfoTask implements Runnable {

	final InviteActivity	activity;

	InviteInfoTask(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		String token = AppSettings.getToken(activity);
		data.add(new BasicNameValuePair("t", token));
		activity.inviteCode = JsonHttpClient.postForText("http://203.0.113.10:8080/youqu/invitation_info.htm", data);
		// inviteCode must be set before the message goes out, since InviteHandler reads that field
		// rather than the message.
		if (activity.inviteCode != null && activity.inviteCode.length() != 0) {
			activity.handler.sendMessage(activity.handler.obtainMessage(0));
		} else {
			activity.handler.sendMessage(activity.handler.obtainMessage(2));
		}
	}
}
