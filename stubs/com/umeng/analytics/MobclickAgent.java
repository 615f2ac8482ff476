/*
 * Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics SDK): the analytics service is not
 * rebuilt, so page and event reports are dropped.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}
}
