/*
 * Reports night mode from the stored day/night setting, read through the application-wide context;
 * a stored value of 0 means night and any other value means day.
 */
package com.dalvelix.enterprise.tuniu.util;

import com.dalvelix.enterprise.tuniu.chat.ZMApplication;
import com.dalvelix.enterprise.tuniu.db.AppSettings;

/**
 * 白天/黑夜主题
 */
public class ThemeUtil {

	/**
	 * 当前是否为黑夜模式
	 */
	public static boolean isNightMode() {
		return AppSettings.getDayNightMode(ZMApplication.appContext) == 0;
	}
}
