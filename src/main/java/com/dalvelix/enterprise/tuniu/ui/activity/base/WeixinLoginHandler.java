/*
 * Handles login message codes: code 0 shows a progress dialog, and any other code first closes it.
 * Code 1 notifies the activity, uploads local data and downloads server data. It then downloads
 * the avatar when the message carries true, and otherwise saves and uploads the head bitmap loaded
 * by the token thread. Codes 5, 6, 10 and 2 show a failure toast and track the matching event.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.base;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.network.AvatarManager;
import com.dalvelix.enterprise.tuniu.network.DataSyncManager;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.BitmapUtils;
import com.dalvelix.enterprise.tuniu.util.EventTracker;

class WeixinLoginHandler extends Handler {

	final LoginWeixinBaseActivity activity;
	WeixinLoginHandler(LoginWeixinBaseActivity activity) {
		this.activity = activity;
	}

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
			progressDialog = ProgressDialog.show(activity, null,"正在登录...");
			break;
		case 1:
			AppLogger.logInfo("微信登录成功");
			EventTracker.trackWeixinLogin(activity,"微信登录成功");
			activity.onLoginSucceeded();
			activity.onLoginFinished();
			DataSyncManager.getInstance(activity).uploadLocalData();
			DataSyncManager.getInstance(activity).downloadServerData();
			// msg.obj must be a Boolean; the cast and the unboxing fail on any other object or on
			// null.
			activity.isLogin = (Boolean) msg.obj;
			if(activity.isLogin) {
				AppLogger.logInfo("login");
				AvatarManager.getInstance(activity).downloadAvatar();
			} else {
				// Nothing is saved when the image URL is empty or the bitmap did not load. The
				// bitmap is saved locally before it is uploaded.
				if (activity.headImgUrl != null && activity.headImgUrl.length() > 0) {
					AppLogger.logInfo("register:"+activity.headImgUrl);
					if (activity.headBitmap != null) {
						//注册成功保存到本地
						BitmapUtils.saveHeadPortrait(activity.headBitmap, activity);
						activity.uploadPhoto(activity.headBitmap);
					} else {
						AppLogger.logInfo("photo null");
					}
						
				} 
			}
			break;
		case 5:
			Toast.makeText(activity, "微信登录失败", Toast.LENGTH_SHORT).show();
			EventTracker.trackWeixinLogin(activity,"微信登录失败");
			break;
		case 6:
			Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
			EventTracker.trackWeixinLogin(activity,"微信登录失败，连接服务器失败");
			break;
		case 10:
			Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
			EventTracker.trackWeixinLogin(activity,"微信登录失败，服务器错误");
			break;
		case 2:
			Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
			EventTracker.trackWeixinLogin(activity,"微信登录失败，未检测到网络连接");
			break;
		}
	}
}
