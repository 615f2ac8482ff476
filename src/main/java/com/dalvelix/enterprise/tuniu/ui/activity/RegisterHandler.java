/*
 * Turns registration results into UI by message code. Code 0 locks the submit button. Code 1 shows
 * the success text, tracks the event and updates a guide setting. Codes 2, 3, 6 and 10 each toast
 * and track their own failure.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.EventTracker;

 class RegisterHandler extends Handler {
		final RegisterActivity activity;

		RegisterHandler(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Every code except 0 and 1 re-enables submit, so after success the button stays
			// disabled. For example, code 3 re-enables it, hides the result text and toasts that
			// the address is taken.
			if (msg.what != 0 && msg.what != 1) {
				activity.enableSubmit();
			}
			// INVISIBLE hides the result text for every code but 1 while keeping its layout space.
			if(msg.what != 1){
				activity.resultText.setVisibility(View.INVISIBLE);
			}
			switch (msg.what) {
			case 0:
				activity.disableSubmit();
				break;
			case 1:
				activity.resultText.setVisibility(View.VISIBLE);
				activity.resultText.setText("恭喜你，注册成功!\n请到邮箱中点击验证链接");
				EventTracker.trackRegister(activity, "注册成功");
				AppSettings.setFirstGuidePage7(activity, false);
				break;
			case 2:
				Toast.makeText(activity, "请确认网络是否连接",
						Toast.LENGTH_SHORT).show();
				EventTracker.trackRegister(activity, "注册失败，未检测到网络连接");
				break;
			case 3:
				Toast.makeText(activity, "已被注册，请登录或换邮箱注册",
						Toast.LENGTH_SHORT).show();
				EventTracker.trackRegister(activity, "注册失败，邮箱已被注册");
				break;
			case 6:
				Toast.makeText(activity, "服务器太忙，请稍后再试",
						Toast.LENGTH_SHORT).show();
				EventTracker.trackRegister(activity, "注册失败，连接服务器失败");
				break;
			case 10:
				Toast.makeText(activity, "服务器太忙，请稍后再试",
						Toast.LENGTH_SHORT).show();
				EventTracker.trackRegister(activity, "注册失败，服务器错误");
				break;
			}

		}
	}
