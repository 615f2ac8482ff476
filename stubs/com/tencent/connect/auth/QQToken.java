/*
 * Stand-in for com.tencent.connect.auth.QQToken (Tencent QQ open SDK): the app id and, after a QQ
 * sign-in, the access token and open id. QQ sign-in is not rebuilt, so there is never a token.
 */
package com.tencent.connect.auth;

public class QQToken {

	private final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}
}
