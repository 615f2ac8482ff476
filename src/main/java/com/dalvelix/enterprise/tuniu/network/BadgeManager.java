/*
 * Keeps one shared instance per process for badge image uploads, created on the first getInstance
 * call and keeping that first context.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.NetworkState;

public class BadgeManager extends NetworkManager {

	private static BadgeManager instance;

	public static BadgeManager getInstance(Context context) {
		if (instance == null) {
			instance = new BadgeManager(context);
		}

		return instance;
	}

	private BadgeManager(Context context) {
		super(context);
	}

	/**
	 * 上传小班logo
	 * 
	 * @param bitmap
	 * @param handler
	 */
	public void uploadBadge(Bitmap bitmap, Handler handler, String key) {
		AppLogger.logDebug("SmallClassBadgeinterface.upload()");
		// With mobile or Wi-Fi connected, a BadgeUploadThread uploads the bitmap, sends key as its
		// optional key field and reports on the handler; otherwise code 2 is sent at once.
		if (NetworkState.initialize(context).getWifiConnected()
				|| NetworkState.initialize(context).getMobileConnected()) {
			BadgeUploadThread thread = new BadgeUploadThread(this, bitmap,
					handler, key);
			thread.start();
		} else {
			handler.sendMessage(handler
					.obtainMessage(2));
		}
	}
}
