/*
 * Main-thread handler for the class screen: what 0 closes the loading dialog, toasts a failure and
 * finishes the activity; what 1 sends a fresh class-info request; other codes are ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.os.Handler;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class MySmallClassHandler extends Handler {
	final MySmallClassActivity activity;

	MySmallClassHandler(MySmallClassActivity mysmallclassactivity) {
		activity = mysmallclassactivity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.loadingDialog.dismiss();
			ToastUtil.show(activity, "无法获取小班信息");
			activity.finish();
		} else if (msg.what == 1) {
			activity.requestClassInfo();
		}
	}
}
