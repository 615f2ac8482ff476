/*
 * Handles punch-in progress for the rest fragment. Message 0 opens a progress dialog, and every
 * other code closes it first. Code 1 then reports success and refreshes the fragment, while codes
 * 2, 6 and 7 show failure toasts.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.view.CalendarDayState;

/**
 * 学习完成页打卡结果处理
 */
class RestFragmentHandler extends Handler {
	final RestFragment fragment;
	/**
	 * Holds the open dialog between message 0 and the result message. It is cleared after
	 * dismissal, so a repeated result does not dismiss it twice.
	 */
	ProgressDialog progressDialog;

	RestFragmentHandler(RestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// A 0 followed by a 7 shows the dialog, then dismisses it and shows the generic failure
		// toast.
		if (msg.what != 0 && progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		switch (msg.what) {
		case 0:
			progressDialog = ProgressDialog.show(fragment.activity, null, "正在打卡...");
			break;
		case 1:
			Toast.makeText(fragment.activity, "打卡成功", Toast.LENGTH_SHORT).show();
			// msg.obj must be the CalendarDayState of the punched day. Any non-null object of
			// another type makes the cast throw.
			AppSettings.removeNoPunchDateFor(fragment.activity, (CalendarDayState) msg.obj);
			fragment.refresh();
			// 打卡完成页显示打卡天数并领取牛币奖励
			fragment.activity11.showPunchOut();
			break;
		case 2:
			Toast.makeText(fragment.activity, "打卡失败,请确认网络是否连接", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(fragment.activity, "打卡失败,服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		case 7:
			Toast.makeText(fragment.activity, "打卡失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
