/*
 * Shows the progress and outcome of a nickname change on the UI thread. Message 0 opens a progress
 * dialog, and any later code closes it first. Codes 2, 6 and 7 show error toasts. On code 1 the
 * text in the activity's nickname field is saved to settings, and the activity finishes with
 * result code 10 and an extra "result" set to 1.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.db.AppSettings;

class ChangeNickNameHandler extends Handler {

	/**
	 * Set by message 0 and held until the next message; null while no dialog is open.
	 */
	ProgressDialog progressDialog = null;
	final ChangeNickNameActivity activity;


	ChangeNickNameHandler(ChangeNickNameActivity activity) {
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
				progressDialog = ProgressDialog.show(activity, null, "正在更改昵称...");
				break;
			case 2:
				Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(activity, "已经有一位同学捷足先登了", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				AppSettings.setNickName(activity, activity.nicknameInput.getText().toString());
				Intent data = new Intent();
				data.putExtra("result", 1);
				activity.setResult(10, data);
				activity.finish();
				break;

			default:
				break;
		}
	}

}
