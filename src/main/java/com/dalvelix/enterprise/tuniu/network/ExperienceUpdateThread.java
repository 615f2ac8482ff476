/*
 * Posts the stored experience value and token as a UTF-8 form and reports the outcome to a
 * Handler. Both values are read from AppSettings when the thread is constructed, so a change made
 * after that is not sent by this run. Code 1 means the JSON reply had success true and 7 means it
 * was false. Code 6 covers a non-200 status and any exception, including a malformed reply.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import com.dalvelix.enterprise.tuniu.db.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ExperienceUpdateThread extends Thread {
	final NetworkRequestManager owner;
	int experience;

	String token;

	Handler handler;

	ExperienceUpdateThread(NetworkRequestManager owner, Handler handleHelper) {
		this.owner = owner;
		this.experience = AppSettings.getExp(owner.context);
		this.token = AppSettings.getToken(owner.context);

		this.handler = handleHelper;
	}

	@Override
	public void run() {
		DefaultHttpClient request = new DefaultHttpClient();
		NetworkManager.configureTimeouts(request);

		List<NameValuePair> paramsLits = new ArrayList();
		// The int goes out as decimal text; an experience of 120 is sent as "120".
		NameValuePair e1 = new BasicNameValuePair("exp", this.experience + "");
		NameValuePair e2 = new BasicNameValuePair("t", this.token);
		paramsLits.add(e1);
		paramsLits.add(e2);

		try {
			UrlEncodedFormEntity e = new UrlEncodedFormEntity(paramsLits,
					"utf-8");
			HttpPost httpPost = new HttpPost(
					"http://203.0.113.10:8080/app/setExp.htm");
			httpPost.setEntity(e);
			HttpResponse response = request.execute(httpPost);
			// A non-200 status ends the run with 6 before the body is read.
			if (response.getStatusLine().getStatusCode() != 200) {
				this.handler
						.sendMessage(this.handler
								.obtainMessage(6));
				return;
			}

			String result;

			    result = EntityUtils.toString(response.getEntity(), "utf-8");

			JSONObject obj = new JSONObject(result);
			// getString throws when message is absent, so such a reply lands in the catch as 6
			// even when success is true.
			String msg = obj.getString("message");
			boolean flag = obj.getBoolean("success");
			if (!flag) {
				this.handler
						.sendMessage(this.handler
								.obtainMessage(7));
				return;
			}

			this.handler
			.sendMessage(this.handler
					.obtainMessage(1));
		} catch (Exception ex) {
			ex.printStackTrace();
			this.handler
					.sendMessage(this.handler
							.obtainMessage(6));
			return;
		}


	}
}
