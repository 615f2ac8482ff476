/*
 * Closes the lock screen when the system closes its dialogs because the Home or recent-apps key
 * was pressed; other reasons and other actions are ignored.
 */
package com.dalvelix.enterprise.tuniu.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvelix.enterprise.tuniu.ui.activity.LockActivity;

/**
 * 锁屏界面按下Home键或最近任务键时，关闭锁屏
 */
public class SystemDialogReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			String reason = intent.getStringExtra("reason");
			if ("homekey".equals(reason) || "recentapps".equals(reason)) {
				Context lockContext = LockActivity.getLockContext();
				// instanceof is false for null too, so nothing happens when no lock screen context
				// is held.
				if (lockContext instanceof LockActivity) {
					((LockActivity) lockContext).finishLock();
				}
			}
		}
	}
}
