/*
 * Stand-in for com.tencent.tauth.Tencent (Tencent QQ open SDK): entry point of QQ sign-in. QQ sign-in
 * is not rebuilt (no QQ client or Tencent server here), so login reports an error to its listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		UiError error = new UiError();
		error.errorCode = -1;
		error.errorMessage = "QQ sign-in is not available";
		listener.onError(error);
		return -1;
	}

	public boolean isSessionValid() {
		return false;
	}

	public QQToken getQQToken() {
		return token;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void logout(Context context) {
	}
}
