/*
 * Stand-in for com.easemob.util.EMLog (Easemob chat SDK 2.x): debug logging to android.util.Log.
 */
package com.easemob.util;

import android.util.Log;

public class EMLog {

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
