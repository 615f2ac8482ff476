/*
 * Reports a user data sync through message codes: code 0 opens a progress dialog, and any other
 * code closes it and then reports the result with a toast and a tracked login event. Success also
 * calls back into the activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.base;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.EventTracker;

class SyncUserDataHandler extends Handler {

	final LoginWeixinBaseActivity activity;
	SyncUserDataHandler(LoginWeixinBaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Holds the dialog opened by code 0 so that a later message can dismiss it; null when none is
	 * showing.
	 */
	ProgressDialog progressDialog = null;
	@Override
	public void handleMessage(Message msg) {
		if(msg.what != 0) {
			if(progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		switch (msg.what) {
		case 0:
			AppLogger.logInfo("正在同步用户数据");
			progressDialog = ProgressDialog.show(activity, null,"正在同步用户数据...");
			break;
		case 1:
			Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
			EventTracker.trackWeixinLogin(activity,"微信登录成功，同步成功");
			AppLogger.logInfo("同步成功");
			activity.onSyncSucceeded();
			break;
		// Codes 7, 6 and 2 differ only in the text shown and tracked; any other code just closes
		// the dialog.
		case 7:
			Toast.makeText(activity, "同步失败", Toast.LENGTH_SHORT).show();
			EventTracker.trackWeixinLogin(activity,"微信登录失败，同步失败");
			break;
		case 6:
			Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
			EventTracker.trackWeixinLogin(activity,"微信登录失败，同步失败，连接服务器失败");
			break;
		case 2:
			Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
			EventTracker.trackWeixinLogin(activity,"微信登录失败，同步失败，未检测到网络连接");
			break;
		}
	}
}
