/*
 * Submits the entered invite code with the stored token and a device MAC address, stores the JSON
 * reply in activity.jsonResult, then sends activity.handler 1 on a reply or 3 when postForJson
 * returned null.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.JsonHttpClient;

class InviteSubmitTask implements Runnable {

	final InviteActivity	activity;

	InviteSubmitTask(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		String token = AppSettings.getToken(activity);
		String mac = "";
		// Tries three MAC lookups in turn, each only if the one before returned null; if one
		// throws, mac keeps whatever was last assigned, starting from the empty string.
		try {
			mac = activity.getSysMacAddress();
			if (mac == null) mac = activity.getWifiMacAddress();
			if (mac == null) mac = activity.getMacAddress2();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Drops the first two characters of the typed code before sending it as invitor; text
		// shorter than two characters throws here.
		String invitor = activity.codeInput.getText().toString().substring(2);
		Log.i("submit", mac + "\n" + invitor + "\n" + activity.getSysMacAddress());
		data.add(new BasicNameValuePair("t", token));
		data.add(new BasicNameValuePair("mac", mac));
		data.add(new BasicNameValuePair("isAndroid", "true"));
		data.add(new BasicNameValuePair("invitor", invitor));
		activity.jsonResult = JsonHttpClient.postForJson("http://203.0.113.10:8080/youqu/submit_invite_code.htm", data);
		if (activity.jsonResult == null) {
			activity.handler.sendMessage(activity.handler.obtainMessage(3));
		} else {
			activity.handler.sendMessage(activity.handler.obtainMessage(1));
		}
	}
}
