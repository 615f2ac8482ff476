/*
 * Performs the UI steps of the forgot-password email flow by msg.what: 0 opens a progress dialog,
 * 1 reports success and opens ConfirmCodeActivity with the entered email as the "email" extra, and
 * the other listed codes each show an error toast. Any code other than 0 first closes the open
 * dialog.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ForgetPwdHandler extends Handler {

	final ForgetPwdActivity	activity;

	ForgetPwdHandler(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Setting progressDialog to null afterwards means a second non-zero message finds nothing
		// to dismiss, and a later code 0 opens a fresh dialog.
		if (msg.what != 0 && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		switch (msg.what) {
		case 0:
			activity.progressDialog = ProgressDialog.show(activity, null, "正在发送邮件...");
			break;
		case 1:
			Toast.makeText(activity, "邮件发送成功", Toast.LENGTH_SHORT).show();
			System.out.println("邮件发送成功");
			Intent intent = new Intent(activity, ConfirmCodeActivity.class);
			intent.putExtra("email", activity.emailInput.getText().toString());
			activity.startActivity(intent);
			break;
		case 2:
			Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, "该邮箱尚未注册，不存在", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		case 7:
			Toast.makeText(activity, "邮件发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
			break;
		case 10:
			Toast.makeText(activity, "请输入正确的电子邮箱", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
