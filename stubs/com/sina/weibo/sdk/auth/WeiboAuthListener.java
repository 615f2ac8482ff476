/*
 * Stand-in for com.sina.weibo.sdk.auth.WeiboAuthListener (Sina Weibo SDK): result callback of a
 * Weibo authorisation. Weibo sign-in is not rebuilt, so nothing calls it here.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
