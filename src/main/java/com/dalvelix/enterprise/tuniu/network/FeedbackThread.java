/*
 * Sends the feedback fields as a URL-encoded UTF-8 form and reports one result code to a Handler
 * once the request finishes. Code 1 means the reply's success flag was true, 2 means a non-200
 * status or success false, and 3 means any exception, such as a network error or unparseable JSON.
 * The result field holds the code until the final send.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FeedbackThread extends Thread {
	Map<String, Object> params;
	Handler handler;
	int result;
	final FeedbackManager owner;

	public FeedbackThread(FeedbackManager owner
			,Map<String, Object> params, Handler handler) {
		this.owner = owner;
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		DefaultHttpClient request = new DefaultHttpClient();
		AccountManager.configureTimeouts(request);

		List params = new ArrayList();
		Iterator httpPost = this.params.entrySet().iterator();

		while (httpPost.hasNext()) {
			// Every value must be a String: this cast runs before the try block, so any other type
			// ends the thread with no message sent.
			Entry e = (Entry) httpPost.next();
			NameValuePair e1 = new BasicNameValuePair((String) e.getKey(),
					(String) e.getValue());
			params.add(e1);
		}

		try {
			UrlEncodedFormEntity e1 = new UrlEncodedFormEntity(params, "utf-8");
			HttpPost httpPost1 = new HttpPost(
					"http://203.0.113.10:8080/app/feedbackInner.htm");
			httpPost1.setEntity(e1);
			httpPost1.setHeader("Content-Type",
					"application/x-www-form-urlencoded;charset=utf8");

			HttpResponse response = request.execute(httpPost1);
			if (response.getStatusLine().getStatusCode() != 200) {
				this.result = 2;
			} else {
				        String message = EntityUtils.toString(
						response.getEntity(), "utf-8");

				JSONObject obj = new JSONObject(message);

				boolean flag = obj.getBoolean("success");
				if (flag) {
					this.result = 1;
				} else {
					this.result = 2;
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			this.result = 3;
		}

		// Sent once, after every path inside the try or catch has set result.
		this.handler.sendMessage(this.handler.obtainMessage(this.result));
	}
}
