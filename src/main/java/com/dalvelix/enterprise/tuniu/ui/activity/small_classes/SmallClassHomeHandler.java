/*
 * Handles init result messages on the home screen: it first closes the loading dialog when one
 * exists, then what 0 toasts a failure and finishes the screen, and what 1 toasts success.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.os.Handler;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class SmallClassHomeHandler extends Handler {
	final SmallClassHomeActivity activity;

	SmallClassHomeHandler(SmallClassHomeActivity smallClassHomeActivity) {
		activity = smallClassHomeActivity;
	}

	public void handleMessage(Message msg) {
		// The dialog is dismissed before the what check, so any message code closes it.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what == 0) {
			ToastUtil.show(activity, "初始化失败");
			activity.finish();
		} else if (msg.what == 1) {
			ToastUtil.show(activity, "初始化成功");
		}
	}
}
