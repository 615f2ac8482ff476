/*
 * Stand-in for com.sina.weibo.sdk.auth.WeiboAuthListener (Sina Weibo SDK): result callback of a
 * Weibo authorisation, called on the main thread.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
