/*
 * Clears the Weibo authorisation data kept in a private SharedPreferences file by removing every
 * key in it.
 */
package com.dalvelix.enterprise.tuniu.util.share.weibo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 新浪微博授权信息的保存（同微博SDK示例的AccessTokenKeeper）
 */
public class WeiboAuthHelper {

	/** 保存微博授权信息的SharedPreferences文件名 */
	public static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	/**
	 * 清空保存的微博授权信息（注销时调用）
	 */
	public static void clear(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously, so the data is gone by the time clear returns.
		pref.edit().clear().commit();
	}
}
