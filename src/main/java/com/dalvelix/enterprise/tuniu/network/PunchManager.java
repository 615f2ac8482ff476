/*
 * Keeps one shared instance per process for punch-in requests, created on the first getInstance
 * call and keeping that first context. Both methods check for a mobile or Wi-Fi connection and
 * start a worker thread that answers on the given Handler, or send code 2 at once when offline.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;
import android.os.Handler;

import com.dalvelix.enterprise.tuniu.ui.view.CalendarDayState;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.NetworkState;

public class PunchManager extends NetworkManager {

	private static PunchManager instance;

	public static PunchManager getInstance(Context context) {
		if (instance == null) {
			instance = new PunchManager(context);
		}

		return instance;
	}

	private PunchManager(Context context) {
		super(context);
	}

	/**
	 * 打卡(今日或昨日)
	 * 
	 * @param handler
	 */
	public void punchToday(Handler handler, CalendarDayState currentState) {
		if (NetworkState.initialize(context).getWifiConnected()
				|| NetworkState.initialize(context).getMobileConnected()) {
			// The thread uses the day state to choose between the today and yesterday addresses.
			PunchRequestThread thread = new PunchRequestThread(this, handler,
					currentState);
			thread.start();
		} else {
			handler.sendMessage(handler
					.obtainMessage(2));
		}
	}

	/**
	 * 获取打卡记录
	 * 
	 * @param handler
	 */
	public void punchIn(Handler handler) {
		if (NetworkState.initialize(context).getWifiConnected()
				|| NetworkState.initialize(context).getMobileConnected()) {
			PunchInThread thread = new PunchInThread(this, handler);
			thread.start();
		} else {
			handler.sendMessage(handler
					.obtainMessage(2));
		}

		// Only the record fetch is tracked, and the tracking call sits after the branch, so
		// offline attempts are recorded too.
		EventTracker.trackPunch(context, "ToGetPunch");
	}
}
