/*
 * Shows short toasts through one shared Toast, cancelling the previous one before showing the
 * next, so quick successive calls replace each other instead of queuing. The overloads without a
 * context use the application-wide context, and showToast and showMessage forward to show.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.content.Context;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.chat.ZMApplication;

/**
 * 提示信息工具类
 */
public class ToastUtil {
	private static Toast toast;

	/**
	 * 显示提示信息，连续调用时只保留最后一条
	 */
	public static void show(Context context, String text) {
		// A null context or null text shows nothing.
		if (context == null || text == null) {
			return;
		}
		if (toast != null) {
			toast.cancel();
		}
		// The application context is used so that the static toast field never holds on to an
		// activity.
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * 用全局Context显示提示信息
	 */
	public static void show(String text) {
		show(ZMApplication.appContext, text);
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showToast(String text) {
		show(ZMApplication.appContext, text);
	}

	public static void showMessage(String text) {
		show(ZMApplication.appContext, text);
	}
}
