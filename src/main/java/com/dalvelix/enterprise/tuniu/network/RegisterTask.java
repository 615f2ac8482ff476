/*
 * Registers a new account on a background thread. It posts an encrypted login id, password and
 * locally stored experience value, plus a plain "ent" field. The response is decrypted, parsed as
 * JSON and reported as one Handler message code. When an exception occurs it also reports a
 * tracking event describing the failure.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.crypto.CryptoHelper;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class RegisterTask extends Thread {
	final AccountManager session;
	String loginId;
	String password;
	String exp;
	Handler handler;

	RegisterTask(AccountManager session, String loginId, String password,
			Handler handler) {
		this.session = session;
		this.loginId = loginId;
		this.password = password;
		this.exp = "";
		this.handler = handler;
	}

	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		NetworkManager.configureTimeouts(client);

		List<org.apache.http.NameValuePair> params = new ArrayList<org.apache.http.NameValuePair>();
		BasicNameValuePair loginIdParam = new BasicNameValuePair("loginId", CryptoHelper
				.getInstance().encrypt(loginId));
		BasicNameValuePair pwdParam = new BasicNameValuePair("password", CryptoHelper
				.getInstance().encrypt(password));
		// The experience value is read from settings at run time, turned into a string and
		// encrypted. The exp field set in the constructor is not what gets sent.
		BasicNameValuePair expParam = new BasicNameValuePair("exp", CryptoHelper
				.getInstance().encrypt(AppSettings.getExp(session.context)+""));
		// This is the only parameter that is not encrypted.
		BasicNameValuePair entParam = new BasicNameValuePair("ent", "examplecorp");
		params.add(loginIdParam);
		params.add(pwdParam);
		params.add(expParam);
		params.add(entParam);
		try {
			UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(params);
			HttpPost post = new HttpPost("http://203.0.113.10:8080/api/register.htm");
			post.setEntity(uefe);
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(response.getEntity(),
						"utf-8");
				// The body must decrypt to JSON. Failure at either step throws and ends in the
				// catch with code 6.
				str = CryptoHelper.getInstance().decrypt(str);
				AppLogger.logDebug("注册,str="+str);
				JSONObject json = new JSONObject(str);
				json.getString("message");
				// A true "success" sends 1, false sends 3, and a non-200 status sends 10.
				if (json.getBoolean("success") == true)
					// 注册成功
					handler.sendMessage(handler.obtainMessage(1));
				else {
					handler.sendMessage(handler.obtainMessage(3));
				}
			} else
				// 返回错误信息
				handler.sendMessage(handler.obtainMessage(10));
		} catch (Exception e) {
			// The Handler is told first, then the failure is classified for tracking.
			e.printStackTrace();
			// 连接错误
			handler.sendMessage(handler.obtainMessage(6));
			// ConnectTimeoutException marks a failed connection attempt, and
			// SocketTimeoutException marks a wait for data that ran out. Anything else is tracked
			// with its exception message.
			if (e instanceof ConnectTimeoutException)
				EventTracker.trackRegister(session.context, "注册失败，请求超时");
			else if (e instanceof SocketTimeoutException)
				EventTracker.trackRegister(session.context, "注册失败，响应超时");
			else {
				EventTracker.trackRegister(session.context, "注册失败:" + e.getMessage());
			}
		}
	}
}
