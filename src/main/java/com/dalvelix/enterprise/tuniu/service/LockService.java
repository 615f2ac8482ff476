/*
 * Service whose work is to keep a screen-off receiver registered. The receiver is registered in
 * onCreate and unregistered in onDestroy, and start and stop are the static entry points.
 */
package com.dalvelix.enterprise.tuniu.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * 锁屏复习服务：屏幕关闭时显示锁屏背单词界面
 */
public class LockService extends Service {
	private ScreenOffReceiver screenOffReceiver;

	public static void start(Context context) {
		context.startService(new Intent(context, LockService.class));
	}

	public static void stop(Context context) {
		context.stopService(new Intent(context, LockService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 屏幕关闭的广播只能动态注册
		screenOffReceiver = new ScreenOffReceiver();
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate and registers the receiver again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (screenOffReceiver != null) {
			unregisterReceiver(screenOffReceiver);
			// Clearing the field makes a repeated onDestroy skip unregisterReceiver, which throws
			// for a receiver that is no longer registered.
			screenOffReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started and stopped.
		return null;
	}
}
