/*
 * Stand-in for com.tencent.tauth.Tencent (Tencent QQ open SDK): entry point of QQ sign-in. The real
 * SDK asks the phone's QQ client to let the app in; here the QQ client and QQ Connect are the stand-in
 * server's (stubs/server/SignIn), asked at https://graph.qq.com/oauth2.0/authorize. The listener hears
 * on the main thread, as with the real SDK: onComplete with QQ's JSON (ret 0, openid, access_token,
 * expires_in, ...), after the token is stored in the QQToken; onError when QQ refuses or can't be reached.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		new AuthAgent(token).login(scope, listener);
		return 0;
	}

	/** Keeps the token of a sign-in. */
	private static final class AuthAgent extends BaseApi {

		AuthAgent(QQToken token) {
			super(token);
		}

		void login(String scope, IUiListener listener) {
			request("https://graph.qq.com/oauth2.0/authorize?response_type=token&client_id="
					+ Uri.encode(mToken.getAppId()) + "&scope=" + Uri.encode(scope), listener);
		}

		@Override
		protected void onAnswer(JSONObject answer) throws JSONException {
			mToken.setOpenId(answer.getString("openid"));
			mToken.setAccessToken(answer.getString("access_token"), answer.getString("expires_in"));
		}
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Does nothing here, so the token stays and isSessionValid() can stay true; the real SDK
	 * clears the session.
	 */
	public void logout(Context context) {
	}
}
