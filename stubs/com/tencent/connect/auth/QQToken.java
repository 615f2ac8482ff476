/*
 * Stand-in for com.tencent.connect.auth.QQToken (Tencent QQ open SDK): the app id and, after a QQ
 * sign-in, the access token, its expiry and the open id.
 */
package com.tencent.connect.auth;

public class QQToken {

	private final String appId;
	private String accessToken;
	private String openId;
	private long expireTimeInMillis;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/** expiresIn: seconds from now, as QQ answers it. */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expireTimeInMillis = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < expireTimeInMillis;
	}
}
