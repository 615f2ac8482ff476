/*
 * Reacts on LoginActivity's thread to login progress messages, keyed by msg.what. A what of 0
 * shows a progress dialog held in this handler, and any other what dismisses it first. A what of 1
 * runs the post-login steps. Whats 10, 6, 2 and 5 each show a toast and log their own tracking
 * event, with 10 and 6 sharing one toast text. Any other code only closes the dialog.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.network.AvatarManager;
import com.dalvelix.enterprise.tuniu.network.DataSyncManager;
import com.dalvelix.enterprise.tuniu.util.EventTracker;

class LoginHandler extends Handler {

	final LoginActivity activity;

	/**
	 * The dialog is kept here rather than on the activity, so only this handler's later messages
	 * close it.
	 */
	ProgressDialog progressDialog = null;

	LoginHandler(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0 && progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		switch (msg.what) {
			case 0:
				progressDialog = ProgressDialog.show(activity, null, "\u6b63\u5728\u767b\u5f55...");
				break;

			case 1:
				// The activity's own syncLogin and onLoginFinished run first. Then the avatar
				// download and the user-data and word-book syncs start, and the success event is
				// logged last.
				activity.syncLogin();
				activity.onLoginFinished();
				AvatarManager.getInstance(activity).downloadAvatar();
				DataSyncManager.getInstance(activity).syncUserData();
				DataSyncManager.getInstance(activity).syncWordBooks();
				EventTracker.trackLogin(activity, "\u767b\u5f55\u6210\u529f");
				break;

			case 10:
				Toast.makeText(activity, "\u670d\u52a1\u5668\u592a\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5",
						Toast.LENGTH_SHORT).show();
				EventTracker.trackLogin(activity, "\u767b\u5f55\u5931\u8d25\uff0c\u670d\u52a1\u5668\u9519\u8bef");
				break;

			case 6:
				Toast.makeText(activity, "\u670d\u52a1\u5668\u592a\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5",
						Toast.LENGTH_SHORT).show();
				EventTracker.trackLogin(activity, "\u767b\u5f55\u5931\u8d25\uff0c\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
				break;

			case 2:
				Toast.makeText(activity, "\u8bf7\u786e\u8ba4\u7f51\u7edc\u662f\u5426\u8fde\u63a5",
						Toast.LENGTH_SHORT).show();
				EventTracker.trackLogin(activity, "\u767b\u5f55\u5931\u8d25\uff0c\u672a\u68c0\u6d4b\u5230\u7f51\u7edc\u8fde\u63a5");
				break;

			case 5:
				Toast.makeText(activity, "\u90ae\u7bb1\u6216\u5bc6\u7801\u9519\u8bef",
						Toast.LENGTH_SHORT).show();
				EventTracker.trackLogin(activity, "\u767b\u5f55\u5931\u8d25\uff0c\u90ae\u7bb1\u6216\u5bc6\u7801\u9519\u8bef");
				break;
		}
	}
}
