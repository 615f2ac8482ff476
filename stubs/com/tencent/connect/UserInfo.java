/*
 * Stand-in for com.tencent.connect.UserInfo (Tencent QQ open SDK): fetches the signed-in QQ user's
 * profile (nickname, figureurl_*, ...) from QQ Connect, here the stand-in server's
 * (https://graph.qq.com/user/get_user_info, stubs/server/SignIn).
 */
package com.tencent.connect;

import android.content.Context;
import android.net.Uri;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;
import com.tencent.tauth.IUiListener;

public class UserInfo extends BaseApi {

	public UserInfo(Context context, QQToken token) {
		super(token);
	}

	public void getUserInfo(IUiListener listener) {
		request("https://graph.qq.com/user/get_user_info?access_token=" + Uri.encode(mToken.getAccessToken())
				+ "&oauth_consumer_key=" + Uri.encode(mToken.getAppId()) + "&openid=" + Uri.encode(mToken.getOpenId()),
				listener);
	}
}
