/*
 * Checks the broadcast action again and reads the lock-screen setting on every broadcast, so
 * switching the setting off takes effect without stopping the service.
 */
package com.dalvelix.enterprise.tuniu.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.LockActivity;

/**
 * 屏幕关闭时，若开启了锁屏复习，则启动锁屏界面
 */
class ScreenOffReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && AppSettings.isLockScreen(context)) {
			Intent lockIntent = new Intent(context, LockActivity.class);
			// A receiver's context is not an activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lockIntent);
		}
	}
}
