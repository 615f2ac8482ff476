/*
 * Converts dp values to whole pixels using the display density, and reads the screen width and
 * height in pixels from the context's display metrics; dipToPx, dip2px and dp2px forward to
 * dpToPx, and getWidth forwards to getScreenWidth.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕密度与尺寸工具类
 */
public class DensityUtil {

	/**
	 * dp转px
	 */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
		// density 1.5 gives 15.0 → 15, and 3 dp at 1.5 gives 4.5 + 0.5 = 5.0 → 5.
		return (int) (dp * density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	/**
	 * 屏幕宽度（px）
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// widthPixels follows the current orientation, so width and height swap when the screen
		// rotates.
		return dm.widthPixels;
	}

	public static int getWidth(Context context) {
		return getScreenWidth(context);
	}

	/**
	 * 屏幕高度（px）
	 */
	public static int getHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
