/*
 * Singleton that starts the experience sync only when Wi-Fi or mobile data is connected. Otherwise
 * it sends message 2 straight to a new ExperienceHandler without starting a thread.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;
import android.os.Handler;

import com.dalvelix.enterprise.tuniu.util.NetworkState;

public class NetworkRequestManager extends NetworkManager {

	private static NetworkRequestManager instance;

	public static NetworkRequestManager getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkRequestManager(context);
		}
		return instance;
	}

	private NetworkRequestManager(Context context) {
		super(context);
	}


	/**
	 * 先判断网络，有网络时启动同步线程
	 */
	public void syncIfOnline() {
		// A fresh handler is made on every call and shared by the offline path and the sync
		// thread.
		Handler handler = new ExperienceHandler(this);
		if ((NetworkState.initialize(context).getWifiConnected())
				|| (NetworkState.initialize(context).getMobileConnected()))
			new ExperienceUpdateThread(this, handler).start();
		else
			handler.sendMessage(handler
					.obtainMessage(2));
	}

}
