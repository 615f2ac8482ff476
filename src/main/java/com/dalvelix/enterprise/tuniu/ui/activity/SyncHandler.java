/*
 * Reports sync progress on the UI thread. Message 0 opens a progress dialog, and any later code
 * closes it. Code 1 shows success and refreshes the settings list, while 2, 6 and 7 show failure
 * toasts. Code 10 imports a custom word book.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.network.CustomWordBookManager;

class SyncHandler extends Handler {

	ProgressDialog progressDialog = null;
	final SettingActivity activity;


	SyncHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// any message other than "started" closes the progress dialog
		if (msg.what!=0&&progressDialog!=null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		switch (msg.what) {
			case 0:
				progressDialog = ProgressDialog.show(activity, null, "同步中...");
				break;
			case 2:
				Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(activity, "同步失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(activity, "同步成功", Toast.LENGTH_SHORT).show();
				activity.settingsAdapter.notifyDataSetChanged();
				break;
			case 10:
				// msg.obj must be a String holding a decimal book id; for example "42" imports
				// book 42. Integer.parseInt throws NumberFormatException on anything else.
				String bookId = (String) msg.obj;
				CustomWordBookManager.getInstance(activity).importWordBook(Integer.parseInt(bookId));
				break;

			default:
				break;
		}
	}

}
