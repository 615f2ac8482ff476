/*
 * Changes the signed-in user's password on a background thread and reports the outcome through the
 * caller's Handler. The login id is taken from saved settings when the task is built. The login id
 * and both passwords are each encrypted and posted as a form. The response body is decrypted,
 * parsed as JSON and turned into a single message code.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.crypto.CryptoHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ChangePasswordTask extends Thread {
	final AccountManager session;
	String loginId;
	String oldPassword;
	String newPassword;
	Handler handler;

	/**
	 * The login id is read here, not in run(), so the task keeps the id that was saved when it was
	 * created.
	 */
	ChangePasswordTask(AccountManager session, String oldPwd, String newPwd,
			Handler handler) {
		this.session = session;
		oldPassword = oldPwd;
		newPassword = newPwd;
		loginId = AppSettings.getLoginId(session.context);
		this.handler = handler;
	}

	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		NetworkManager.configureTimeouts(client);

		List<org.apache.http.NameValuePair> params = new ArrayList<org.apache.http.NameValuePair>();
		// Each value goes through the shared CryptoHelper instance before it is form-encoded, so
		// the server receives only encrypted fields.
		BasicNameValuePair loginIdParam = new BasicNameValuePair("loginId", CryptoHelper
				.getInstance().encrypt(loginId));
		BasicNameValuePair oldPwdParam = new BasicNameValuePair("oldPwd", CryptoHelper
				.getInstance().encrypt(oldPassword));
		BasicNameValuePair newPwdParam = new BasicNameValuePair("newPwd", CryptoHelper
				.getInstance().encrypt(newPassword));
		params.add(loginIdParam);
		params.add(oldPwdParam);
		params.add(newPwdParam);
		try {
			UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(params);
			HttpPost post = new HttpPost("http://203.0.113.10:8080/api/changePwd.htm");
			post.setEntity(uefe);
			HttpResponse response = client.execute(post);
			// Only a 200 status gets its body read. Any other status sends message 6, the same
			// code the catch block uses.
			if (response.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(response.getEntity(),
						"utf-8");
				str = CryptoHelper.getInstance().decrypt(str);
				JSONObject resultJson = new JSONObject(str);
				// The result is discarded, but a missing "message" key still throws a
				// JSONException, which lands in the catch and sends 6.
				resultJson.getString("message");
				// A true "success" sends 1, and false sends 8.
				if (resultJson.getBoolean("success") == true)
					handler.sendMessage(handler.obtainMessage(1));
				else {
					handler.sendMessage(handler.obtainMessage(8));
				}
			} else
				// 返回错误信息
				handler.sendMessage(handler.obtainMessage(6));
		} catch (Exception e) {
			e.printStackTrace();
			// 连接错误
			handler.sendMessage(handler.obtainMessage(6));
		}
	}
}
