/*
 * Runs the Weixin OAuth login on its own thread in two HTTP steps: it trades the authorization
 * code for an access token and openid, then fetches the user's profile with them. From the
 * profile, it stores the ids and nickname in app settings, may load the head image onto the
 * activity, and passes the union id, image URL and nickname to the activity's login call. Failures
 * are printed and swallowed, so a failed first step still leads to a profile request with an empty
 * token and openid.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.base;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.BitmapUtils;
import com.dalvelix.enterprise.tuniu.util.TextUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class WeixinAccessTokenThread extends Thread {
	
	final LoginWeixinBaseActivity activity;
	final String authCode;
	
	WeixinAccessTokenThread(LoginWeixinBaseActivity activity, String authCode) {
		this.activity = activity;
		this.authCode = authCode;
	}

	@Override
	public void run() {
		BufferedReader reader = null;
		String data = "";
		try {
			// exchange the authorization code for an access token
			URL url = null;
			String data1 = "";
			String wxLoginUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WEIXIN_APP_ID" + 
					"&secret=YOUR_WEIXIN_APP_SECRET&code=" + authCode + "&grant_type=authorization_code";
			url = new URL(wxLoginUrl);
			URLConnection conn = url.openConnection();
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// The first line is read on its own and any further lines are appended; an empty
			// response makes readLine return null, the general catch handles it, and data stays
			// empty.
			data1 = reader.readLine().toString();
			data = data + data1;
			while ((data1 = reader.readLine()) != null) {
				data = data + data1;
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		JSONObject obj = null;
		String openid = "";
		String wxAccessToken = "";
		try {
			// Empty data or missing keys throw here; the exception is printed, and any value not
			// yet read stays empty.
			obj = new JSONObject(data);
			wxAccessToken = obj.getString("access_token");
			openid = obj.getString("openid");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		reader = null;
		data = "";
		try {
			// fetch the user's profile
			URL url = null;
			String data1 = "";
			String wxLoginUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="
					+ wxAccessToken + "&openid=" + openid;
			url = new URL(wxLoginUrl);
			URLConnection conn = url.openConnection();
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// Joins at most the first two lines of the profile response.
			data = reader.readLine();
			data1 = reader.readLine();
			if(data1 != null) {
				data += data1;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			obj = new JSONObject(data);
			String openId = obj.getString("openid");
			String nickname = TextUtil.sanitize(obj.getString("nickname"));
			String unionId = obj.getString("unionid");
			// The image URL and bitmap are written to activity fields, which the login handler
			// later reads when it saves and uploads the portrait.
			activity.headImgUrl = obj.getString("headimgurl");
			if (activity.headImgUrl.length() > 0) {
				activity.headBitmap = BitmapUtils.loadBitmapFromUrl(activity.headImgUrl);
			}
			
			AppSettings.setLoginId(activity, nickname);
			AppSettings.setWechatOpenid(activity, openId);
			AppSettings.setUnionIdWechat(activity, unionId);
			AppSettings.setNickName(activity, nickname);
			
			// Settings are saved before the activity's login call. Any missing profile key above
			// skips the rest of this block through the JSON catch.
			activity.loginWithWeixin(unionId, activity.headImgUrl, nickname);
			AppSettings.setFirstGuidePage7(activity, false);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
