/*
 * Drives the punch-out calendar fetch by message code, with the progress dialog held in this
 * handler. Code 0 opens the dialog and every other code closes it first. Code 1 then announces
 * success and builds the pager, while 2, 6 and 7 toast their failures. Unlisted codes only close
 * the dialog.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PunchOutCalendarHandler extends Handler {
	final PunchOutCalendarActivity activity;

	PunchOutCalendarHandler(PunchOutCalendarActivity activity) {
		this.activity = activity;
	}

	ProgressDialog progressDialog = null;

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0 && progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		switch (msg.what) {
		case 0:
			progressDialog = ProgressDialog.show(activity, null, "正在获取打卡数据...");
			break;

		case 1:
			Toast.makeText(activity, "获取打卡数据成功", Toast.LENGTH_SHORT).show();
			activity.setupPager();
			break;
		case 2:
			Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
			break;
		case 7:

			Toast.makeText(activity, "获取打卡数据失败", Toast.LENGTH_SHORT).show();
			break;
		case 6:

			Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		}

	}
}
