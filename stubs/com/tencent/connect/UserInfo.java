/*
 * Stand-in for com.tencent.connect.UserInfo (Tencent QQ open SDK): fetches the signed-in QQ user's
 * profile. QQ sign-in is not rebuilt, so there is no profile and the listener gets an error.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		UiError error = new UiError();
		error.errorCode = -1;
		error.errorMessage = "QQ sign-in is not available";
		listener.onError(error);
	}
}
