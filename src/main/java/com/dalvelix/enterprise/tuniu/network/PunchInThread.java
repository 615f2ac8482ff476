/*
 * Fetches the punch-in record on its own thread by posting the stored token as form field t. On a
 * successful JSON reply it saves the returned book names through VocabularyDao, marks punch data
 * as downloaded in AppSettings and sends code 1. A reply with success false sends 8; a non-200
 * status or any exception sends 6.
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

public class PunchInThread extends Thread {

	final PunchManager host;
	String token;
	Handler handler;

	PunchInThread(PunchManager host, Handler handler) {
		this.host = host;
		// The token is read once, on the thread that builds this object, before run starts.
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
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
			HttpPost httppost = new HttpPost(
					"http://203.0.113.10:8080/youqu/getPunchInInner.htm");
			httppost.setEntity(entity);
			HttpResponse response = httpClient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity(),
						"utf-8");
				JSONObject json = new JSONObject(strResult);
				// The reply must contain message and success, plus signCount when success is true;
				// a missing field throws JSONException and sends code 6.
				String message = json.getString("message");
				boolean success = json.getBoolean("success");
				if (success) {
					int signCount = json.getInt("signCount");
					if (signCount > 0) {
						String signData = json.getString("signData");
						// signData is comma-separated, so "A,B" saves two names. With signCount 0
						// nothing is saved, but the downloaded flag is still set.
						String[] bookNames = signData.split(",");
						VocabularyDao.getInstance(host.context)
								.saveWordBookNames(bookNames);
					}
					AppSettings.setDownloadPunchData(host.context, true);
					handler.sendMessage(handler
							.obtainMessage(1));
				} else {
					handler.sendMessage(handler
							.obtainMessage(8));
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
