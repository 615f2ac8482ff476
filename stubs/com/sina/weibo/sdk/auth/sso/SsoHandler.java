/*
 * Stand-in for com.sina.weibo.sdk.auth.sso.SsoHandler (Sina Weibo SDK): Weibo authorisation through the
 * Weibo client. The real SDK asks the phone's Weibo client to let the app in; here the client and
 * Weibo are the stand-in server's (stubs/server/SignIn), asked at https://api.weibo.com/oauth2/authorize.
 * The listener hears on the main thread, as with the real SDK: onComplete with the token's values
 * (access_token, expires_in, uid, ...) as strings, or onWeiboException when Weibo refuses or can't be
 * reached.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONObject;

public class SsoHandler {

	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	public void authorize(final WeiboAuthListener listener) {
		final String url = "https://api.weibo.com/oauth2/authorize?client_id=" + Uri.encode(authInfo.getAppKey())
				+ "&redirect_uri=" + Uri.encode(authInfo.getRedirectUrl()) + "&scope=" + Uri.encode(authInfo.getScope());
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread("Weibo") {
			@Override
			public void run() {
				final Bundle values = new Bundle();
				String failure;
				try {
					InputStream in = new URL(url).openConnection().getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) != -1)
						out.write(buffer, 0, n);
					in.close();
					JSONObject answer = new JSONObject(out.toString("UTF-8"));
					failure = answer.optString("error", null);
					for (Iterator<String> keys = answer.keys(); keys.hasNext();) {
						String key = keys.next();
						values.putString(key, answer.getString(key));
					}
				} catch (Exception e) {
					failure = String.valueOf(e);
				}
				final String error = failure;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (error == null)
							listener.onComplete(values);
						else
							listener.onWeiboException(new WeiboException(error));
					}
				});
			}
		}.start();
	}

	/**
	 * Empty here, because the answer comes from the network thread; in the real SDK this passes
	 * the Weibo client's result to the listener.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
