/*
 * Caches the display width and height in static fields on first use. Whichever getter runs first
 * fills both fields, and once a value is nonzero it is returned without reading the display again.
 * The Context must be an Activity, since it is cast to reach the WindowManager. isScreenOn2 asks
 * PowerManager whether the screen is on.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;

public class ScreenUtil {
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static int getScreenWidth(Context context) {
		if (screenWidth == 0) {
			// 取得窗口属性
			Display display = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			// 窗口的宽度和高度
			if (ViewUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				// From HONEYCOMB_MR2 on, Display.getSize fills a Point; older versions use the
				// deprecated getWidth and getHeight.
				Point size = new Point();
				display.getSize(size);
				screenWidth = size.x;
				screenHeight = size.y;
			} else {
				screenWidth = display.getWidth();
				screenHeight = display.getHeight();
			}
		}
		return screenWidth;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static int getScreenHeight(Context context) {
		if (screenHeight == 0) {
			// 取得窗口属性
			Display display = ((Activity) context).getWindowManager()
					.getDefaultDisplay();

			// 窗口的宽度和高度
			if (ViewUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Point size = new Point();
				display.getSize(size);
				screenWidth = size.x;
				screenHeight = size.y;
			} else {
				screenWidth = display.getWidth();
				screenHeight = display.getHeight();
			}
		}

		return screenHeight;
	}

	public static boolean isScreenOn2(Context context) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}
	
	
}
