/*
 * Posts the chosen school id and the saved token on a background thread and reports the result
 * through a Handler. Unlike the account tasks, fields are sent unencrypted and the response is
 * parsed as plain JSON.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import com.dalvelix.enterprise.tuniu.db.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SetSchoolTask extends Thread {

	final AccountManager session;
	int schoolId;
	String token;
	Handler handler;

	SetSchoolTask(AccountManager session, int schoolId, Handler handler) {
		this.session = session;
		this.schoolId = schoolId;
		// The token is captured when the task is built, so a token saved later is not used by this
		// instance.
		this.token = AppSettings.getToken(session.context);
		this.handler = handler;
	}

	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		NetworkManager.configureTimeouts(client);

		List<org.apache.http.NameValuePair> params = new ArrayList<org.apache.http.NameValuePair>();
		// The id is sent as its decimal text. For example, 305 becomes "305".
		BasicNameValuePair sidParam = new BasicNameValuePair("sid", schoolId+"");
		BasicNameValuePair tokenParam = new BasicNameValuePair("t", token);
		params.add(sidParam);
		params.add(tokenParam);
		try {
			// Form values are encoded as UTF-8.
			UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(params, "utf-8");
			HttpPost post = new HttpPost("http://203.0.113.10:8080/api/setSchoolID.htm");
			post.setEntity(uefe);
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(response.getEntity(),
						"utf-8");
				// The body is not decrypted before parsing.
				JSONObject json = new JSONObject(str);
				json.getString("message");
				// A true "success" sends 1, and false sends 7. A non-200 status and any exception,
				// including a missing "message" or "success" key, both send 6.
				if (json.getBoolean("success") == true)
					handler.sendMessage(handler.obtainMessage(1));
				else 
					handler.sendMessage(handler.obtainMessage(7));
			} else
				// 返回错误信息
				handler.sendMessage(handler.obtainMessage(6));
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(6));
		}
	}
}
