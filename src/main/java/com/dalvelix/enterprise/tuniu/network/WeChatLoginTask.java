/*
 * Logs in with a WeChat union id, avatar URL and nickname on a background thread. It sends them
 * unencrypted along with the stored experience value. On a successful JSON reply it writes the
 * token, student id and optional profile fields into AppSettings, then tells the Handler whether
 * the reply carried an experience value. Failures map to distinct message codes and, for
 * exceptions, to a tracking event.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.EventTracker;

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

public class WeChatLoginTask extends Thread {
	final AccountManager session;
	String unionId;
	String pictureUrl;
	String nickname;
	String token;
	Handler handler;

	WeChatLoginTask(AccountManager session, String unionId,
			String pictureUrl, String nickname, Handler handler) {
		this.session = session;
		this.unionId = unionId;
		this.pictureUrl = pictureUrl;
		this.nickname = nickname;
		// Starts empty and is filled from the response's "t" field only on success.
		this.token = "";
		this.handler = handler;
	}

	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		NetworkManager.configureTimeouts(client);
		List<org.apache.http.NameValuePair> params = new ArrayList<org.apache.http.NameValuePair>();
		BasicNameValuePair unionIdParam = new BasicNameValuePair("uid",
				unionId);
		BasicNameValuePair pictureUrlParam = new BasicNameValuePair("p",
				pictureUrl);
		BasicNameValuePair namePram = new BasicNameValuePair("n", nickname);
		BasicNameValuePair expParam = new BasicNameValuePair("exp",
				AppSettings.getExp(session.context) + "");
		params.add(unionIdParam);
		params.add(pictureUrlParam);
		params.add(namePram);
		params.add(expParam);
		try {
			UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(params, "utf-8");
			HttpPost post = new HttpPost("http://203.0.113.10:8080/api/loginByWeChatInner.htm");
			post.setEntity(uefe);
			// Sets the form content type explicitly, including the charset.
			post.setHeader("Content-Type",
					"application/x-www-form-urlencoded;charset=utf8");
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(response.getEntity(),
						"utf-8");
				// Logs the request inputs only after a 200 status.
				AppLogger.logSuppressed("unionId：" + unionId);
				AppLogger.logSuppressed("pic：" + pictureUrl);
				AppLogger.logSuppressed("昵称：" + nickname);
				JSONObject json = new JSONObject(str);
				json.getString("message");
				if (json.getBoolean("success") == true) {
					// "t" and "id" are required. The token is stored before "id" is read, so a
					// reply lacking "id" leaves the new token saved while the catch sends 6.
					token = json.getString("t");
					AppSettings.setToken(session.context, token);
					AppSettings.setStudentId(session.context, json.getInt("id"));
					if (json.has("n"))
						AppSettings.setNickName(session.context,
								json.getString("n"));
					// "schoolid" is skipped when absent or JSON null. The other optional fields
					// check only for presence.
					if (!json.isNull("schoolid"))
						AppSettings.setSchoolId(session.context, json.getInt("schoolid"));
					if (json.has("school"))
						AppSettings.setSchoolName(session.context, json.getString("school"));
					if (json.has("exp"))
						AppSettings.setExp(session.context, json.getInt("exp"));
					if (json.has("sex"))
						AppSettings.setSex(session.context, json.getInt("sex"));
					// A reply without "desc" resets the stored signature to "", so an old one does
					// not carry over.
					if (json.has("desc"))
						AppSettings.setSign(session.context, json.getString("desc"));
					else 
						AppSettings.setSign(session.context, "");
					// The message object is a Boolean. It is true when the server returned "exp",
					// which has just been saved locally.
					handler.sendMessage(handler.obtainMessage(1, json.has("exp")));
				} else
					// 登录失败
					handler.sendMessage(handler.obtainMessage(5));
			} else
				// 返回错误信息
				handler.sendMessage(handler.obtainMessage(10));
		} catch (Exception e) {
			// Every exception sends 6, then it is tracked with a reason the same way RegisterTask
			// does.
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(6));
			if (e instanceof ConnectTimeoutException)
				EventTracker.trackWeixinLogin(session.context,
						"微信登录失败，请求超时");
			else if (e instanceof SocketTimeoutException)
				EventTracker.trackWeixinLogin(session.context,
						"微信登录失败，响应超时");
			else {
				EventTracker.trackWeixinLogin(session.context,
						"微信登录失败:" + e.getMessage());
			}
		}
	}
}
