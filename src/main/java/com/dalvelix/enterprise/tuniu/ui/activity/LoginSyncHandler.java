/*
 * Handles the data-sync stage after login with the same dialog pattern: a what of 0 shows the
 * dialog and other codes close it. A what of 1 is the success path: it shows a toast, logs the
 * event, clears a guide flag, routes to the next screen by the static
 * RegisterActivity.nextOperation, closes the register and guide screens if their static instances
 * exist, and exits login. Whats 7, 6 and 2 show a toast and log a failure. A what of 10 imports a
 * word book by a numeric id taken from msg.obj.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.network.CustomWordBookManager;
import com.dalvelix.enterprise.tuniu.network.WealthRewardDialog;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.EventTracker;

class LoginSyncHandler extends Handler {

	final LoginActivity activity;

	ProgressDialog progressDialog = null;

	LoginSyncHandler(LoginActivity loginActivity) {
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
				progressDialog = ProgressDialog.show(activity, null,
						"\u6b63\u5728\u540c\u6b65\u7528\u6237\u6570\u636e...");
				break;

			case 1:
				Toast.makeText(activity, "\u767b\u5f55\u6210\u529f", Toast.LENGTH_SHORT).show();
				EventTracker.trackLogin(activity, "\u767b\u5f55\u6210\u529f,\u540c\u6b65\u6210\u529f");
				// The flag is cleared through the static LoginActivity.instance, not through
				// activity, so that static must be set here.
				AppSettings.setFirstGuidePage7(LoginActivity.instance, false);
				// A value of -1 or 0 opens MainActivity.start2 when any book index is saved, and
				// SelectBookActivity with 0 otherwise. A value of 3 opens LeaderboardActivity, and
				// 7 calls WealthRewardDialog.earn with RegisterActivity.rewardId. Any other value
				// opens nothing, but the steps below still run.
				if (RegisterActivity.nextOperation == -1 || RegisterActivity.nextOperation == 0) {
					if (AppSettings.hasAnyBookIndex(LoginActivity.instance)) {
						MainActivity.start2(activity);
					} else {
						SelectBookActivity.start(activity, 0);
					}
				} else if (RegisterActivity.nextOperation == 3) {
					LeaderboardActivity.start((Context) LoginActivity.instance);
				} else if (RegisterActivity.nextOperation == 7) {
					new WealthRewardDialog().earn(activity, RegisterActivity.rewardId, false);
				}
				// The null checks skip screens whose static instance is unset.
				if (RegisterActivity.instance != null) {
					RegisterActivity.instance.closeRegister();
				}
				if (GuideActivity.instance != null) {
					GuideActivity.instance.finishGuide();
				}
				// exit runs last, after the routing above has started the next screen.
				activity.exit();
				break;

			case 7:
				Toast.makeText(activity, "\u540c\u6b65\u5931\u8d25", Toast.LENGTH_SHORT).show();
				EventTracker.trackLogin(activity, "\u767b\u5f55\u5931\u8d25\uff0c\u540c\u6b65\u5931\u8d25");
				break;

			case 10:
				// msg.obj must be a String holding a decimal integer; otherwise Integer.parseInt
				// throws NumberFormatException.
				String bt = (String) msg.obj;
				AppLogger.logDebug("packName=" + bt);
				CustomWordBookManager.getInstance(activity).importWordBook(Integer.parseInt(bt));
				break;

			case 6:
				Toast.makeText(activity, "\u670d\u52a1\u5668\u592a\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5",
						Toast.LENGTH_SHORT).show();
				EventTracker.trackLogin(activity, "\u767b\u5f55\u5931\u8d25\uff0c\u540c\u6b65\u5931\u8d25\uff0c\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
				break;

			case 2:
				Toast.makeText(activity, "\u8bf7\u786e\u8ba4\u7f51\u7edc\u662f\u5426\u8fde\u63a5",
						Toast.LENGTH_SHORT).show();
				EventTracker.trackLogin(activity, "\u767b\u5f55\u5931\u8d25\uff0c\u540c\u6b65\u5931\u8d25\uff0c\u672a\u68c0\u6d4b\u5230\u7f51\u7edc\u8fde\u63a5");
				break;
		}
	}
}
