/*
 * Fetches the user's wealth figure on its own thread by posting the stored token as field t. When
 * the JSON reply has success true, it saves the integer zmd through VocabularyDao.setZmd and sends
 * code 1. success false sends 7; a non-200 status or any exception, such as a missing message,
 * success or zmd field, sends 6.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;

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

public class WealthFetchThread extends Thread {

	final DataSyncManager host;
	String token;
	Handler handler;

	WealthFetchThread(DataSyncManager host, Handler handler) {
		this.host = host;
		// The token is captured here on the creating thread, so a token changed after construction
		// is not sent.
		this.token = AppSettings.getToken(host.context);
		this.handler = handler;
	}

	@Override
	public void run() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		NetworkManager.configureTimeouts(httpClient);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("t", token));

		try {
			// Unlike the other form requests here, this one names UTF-8 explicitly as the form
			// body encoding.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
					"utf-8");

			HttpPost httppost = new HttpPost(
					"http://203.0.113.10:8080/youqu/getUserWealth.htm");
			httppost.setEntity(entity);
			HttpResponse response = httpClient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity(),
						"utf-8");
				JSONObject json = new JSONObject(strResult);
				String message = json.getString("message");
				boolean success = json.getBoolean("success");
				if (success) {
					int zmd = json.getInt("zmd");
					VocabularyDao.getInstance(host.context).setZmd(zmd);
					handler.sendMessage(handler
							.obtainMessage(1));
				} else {
					handler.sendMessage(handler
							.obtainMessage(7));
				}
			} else {
				handler.sendMessage(handler
						.obtainMessage(6));
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler
					.obtainMessage(6));
		}
	}
}
