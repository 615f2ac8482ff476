/*
 * Fetches the user's numeric id on its own thread and stores it in AppSettings as the student id.
 * It posts the current token as field t and decrypts the response body with CryptoHelper before
 * reading it as JSON. The id is written only when success is true.
 */
package com.dalvelix.enterprise.tuniu.network;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.crypto.CryptoHelper;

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

class UserIdFetchThread extends Thread {

	final AccountManager host;

	UserIdFetchThread(AccountManager host) {
		this.host = host;
	}
	
	@Override
	public void run() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		NetworkManager.configureTimeouts(httpClient);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The token is read when run starts, not when the thread is created.
		params.add(new BasicNameValuePair("t", AppSettings.getToken(host.context)));

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
			HttpPost httppost = new HttpPost("http://203.0.113.10:8080/youqu/fetchUserId.htm");
			httppost.setEntity(entity);
			HttpResponse response = httpClient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity(),
						"utf-8");
				strResult = CryptoHelper.getInstance().decrypt(strResult);
				AppLogger.logDebug(strResult);
				JSONObject json = new JSONObject(strResult);
				boolean success = json.getBoolean("success");
				if (success) {
					int id = json.getInt("id");
					AppSettings.setStudentId(host.context, id);
				}
			}
		} catch (Exception e) {
			// There is no handler, so a non-200 status, success false or any exception leaves the
			// stored student id unchanged and reports nothing.
			e.printStackTrace();
		}
		
	}
	
}
