/*
 * Forwards clock ticks, date changes and battery updates to LockActivity's static update methods,
 * showing a charge percentage only while charging; other actions are ignored.
 */
package com.dalvelix.enterprise.tuniu.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.dalvelix.enterprise.tuniu.ui.activity.LockActivity;

/**
 * 锁屏界面的时间、日期和充电状态更新
 */
public class TimeTickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_TIME_TICK.equals(action)) {
			LockActivity.updateTime();
		} else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
			LockActivity.updateDate();
		} else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
			// A full battery counts as charging, so it still shows a percentage.
			boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
					|| status == BatteryManager.BATTERY_STATUS_FULL;
			if (charging) {
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				// Integer math truncates: level 45 of scale 100 gives "45%", level 91 of scale 200
				// gives "45%"; missing extras default to 0 and 100.
				LockActivity.updateCharge(level * 100 / scale + "%");
			} else {
				LockActivity.updateCharge("");
			}
		}
	}
}
