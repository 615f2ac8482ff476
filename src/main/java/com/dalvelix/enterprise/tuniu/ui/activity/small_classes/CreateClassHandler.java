/*
 * Handler that turns upload-result message codes into UI changes. Codes 1, 2, 6, 7 and 9 each
 * switch the activity's flipper back to child 0. Code 1 also passes the picture path from the
 * message bundle to setPicPath, and codes 2, 6, 7 and 9 show error toasts.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

@SuppressLint("HandlerLeak")
class CreateClassHandler extends Handler {
	final SmallClassCreateActivity activity;

	CreateClassHandler(SmallClassCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
		switch (msg.what) {
		case 0:
			activity.flipper.setDisplayedChild(1);
			break;
		case 1:
			activity.flipper.setDisplayedChild(0);
			Bundle data = msg.getData();
			// The path is read under the bundle key "key"; if that entry is missing, null reaches
			// setPicPath.
			String picPath = data.getString("key");
			activity.setPicPath(picPath);
			break;
		case 2:
			activity.flipper.setDisplayedChild(0);
			Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			activity.flipper.setDisplayedChild(0);
			Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		case 7:
			activity.flipper.setDisplayedChild(0);
			Toast.makeText(activity, "头像上传失败", Toast.LENGTH_SHORT).show();
			break;

		case 9:
			activity.flipper.setDisplayedChild(0);
			Toast.makeText(activity, "图像处理失败，请选择大小合适的图像",
					Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
		}

	}
}
