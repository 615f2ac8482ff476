/*
 * Sends a new nickname with the stored token on a background thread and reports the result to a
 * Handler. The message is 1 when the JSON reply has success true, 7 when it is false, and 6 on a
 * non-200 status or any exception. Nothing is written to AppSettings here.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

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

public class NickNameSaver extends Thread {

	final AccountManager session;
	Handler handler;
	String nickName;
	String token;

	NickNameSaver(final AccountManager session, String nickName, Handler handler) {
		this.session = session;
		this.nickName = nickName;
		// The token is read at construction, so a token changed before start() is not used.
		token = AppSettings.getToken(session.context);
		this.handler = handler;
	}

	@Override
	public void run() {
		DefaultHttpClient httpClient = null;
		httpClient = new DefaultHttpClient();
		NetworkManager.configureTimeouts(httpClient);
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		NameValuePair pair_nick = new BasicNameValuePair("nick", nickName);
		NameValuePair pair_token = new BasicNameValuePair("t", token);
		data.add(pair_nick);
		data.add(pair_token);
		UrlEncodedFormEntity entity;
		try {
			// UTF-8 encoding keeps non-ASCII nicknames intact in the form, and the Content-Type
			// header names the charset for the server.
			entity = new UrlEncodedFormEntity(data, "utf-8");
			HttpPost post = new HttpPost("http://203.0.113.10:8080/youqu/saveNickNameInner.htm");
			post.setEntity(entity);
			post.setHeader("Content-Type",
	                "application/x-www-form-urlencoded;charset=utf8");
			HttpResponse response = httpClient.execute(post);

			if (response.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(response.getEntity(), "utf-8");
				AppLogger.logDebug("修改昵称,str=" + str);
				JSONObject result = new JSONObject(str);
				@SuppressWarnings("unused")
				String message = result.getString("message");
				if (result.getBoolean("success")) {
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(7));
				}
			} else {
				handler.sendMessage(handler.obtainMessage(6));
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(6));
		}
	}
}
