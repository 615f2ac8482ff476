/*
 * Logs a user in on a background thread. loginId and password are encrypted with CryptoHelper and
 * posted as a form, and the response body is decrypted before it is parsed as JSON. On success the
 * credentials, student id, token and any optional profile fields are written to AppSettings. The
 * Handler gets 1 on success, 5 when the server reports failure, 10 on a non-200 status and 6 on
 * any exception.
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
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LoginTask extends Thread{
	final AccountManager session;
	String loginId;
	String password;
	Handler handler;
	/**
	 * Starts empty; it is set from the reply's "t" only on success.
	 */
	String token;
	
	LoginTask(AccountManager session, String loginId,String password, Handler handler){
		this.session= session;
		this.loginId= loginId;
		this.password= password;
		token= "";
		this.handler= handler;
	}
	
	@Override
	public void run() {
		DefaultHttpClient httpClient = null;
		httpClient = new DefaultHttpClient();
		NetworkManager.configureTimeouts(httpClient);
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		// Both values are encrypted before form encoding, and the reply is decrypted with the same
		// CryptoHelper instance.
		NameValuePair pair_loginId = new BasicNameValuePair("loginId", CryptoHelper.getInstance().encrypt(loginId));
		NameValuePair pair_password = new BasicNameValuePair("password", CryptoHelper.getInstance().encrypt(password));
		data.add(pair_loginId);
		data.add(pair_password);
		UrlEncodedFormEntity entity;
		try {
			entity = new UrlEncodedFormEntity(data);
			HttpPost post = new HttpPost("http://203.0.113.10:8080/youqu/login.htm");
			post.setEntity(entity);
			HttpResponse response = httpClient.execute(post);
			
			// A non-200 status sends 10, not the 6 that the other tasks here use for that case.
			if (response.getStatusLine().getStatusCode()==200){
				String str = EntityUtils.toString(response.getEntity(), "utf-8");
				str = CryptoHelper.getInstance().decrypt(str);
				AppLogger.logInfo(str);
				JSONObject result = new JSONObject(str);
				@SuppressWarnings("unused")
				String message= result.getString("message");
				if (result.getBoolean("success")){
					AppSettings.setLoginId(session.context, loginId);
					AppSettings.setPassword(session.context, password);
					// "id" and "t" are read without a check. If either is missing, getInt or
					// getString throws and the catch sends 6, after loginId and password have
					// already been saved.
					AppSettings.setStudentId(session.context, result.getInt("id"));
					token= result.getString("t");
					AppSettings.setToken(session.context, token);
					if (result.has("n"))
						AppSettings.setNickName(session.context, result.getString("n"));
					// isNull skips the school id when the key is absent or JSON null. The has
					// checks around it skip only absent keys.
					if (!result.isNull("schoolid"))
						AppSettings.setSchoolId(session.context, result.getInt("schoolid"));
					if (result.has("school"))
						AppSettings.setSchoolName(session.context, result.getString("school"));
					if (result.has("exp"))
						AppSettings.setExp(session.context, result.getInt("exp"));
					if (result.has("sex"))
						AppSettings.setSex(session.context, result.getInt("sex"));
					// Without "desc" the sign is set to "", so a value from an earlier login is
					// overwritten rather than kept.
					if (result.has("desc"))
						AppSettings.setSign(session.context, result.getString("desc"));
					else
						AppSettings.setSign(session.context, "");
					handler.sendMessage(handler.obtainMessage(1));
				}else{
					handler.sendMessage(handler.obtainMessage(5));		
				}
			}else{
				handler.sendMessage(handler.obtainMessage(10));
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(6));	
			if(e instanceof ConnectTimeoutException){
				EventTracker.trackLogin(session.context, "登录失败，请求超时");
			}else if(e instanceof SocketTimeoutException){
				EventTracker.trackLogin(session.context, "登录失败，响应超时");	
			}else {
				EventTracker.trackLogin(session.context, "登录失败"+":"+e.getMessage());	
			}
		}
	}
}
