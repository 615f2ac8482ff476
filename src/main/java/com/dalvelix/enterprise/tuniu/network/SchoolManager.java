/*
 * Keeps one shared instance per process for school list requests, created on the first getInstance
 * call with the context given then. requestSchoolList starts a SchoolListThread that answers on
 * the caller's Handler, or sends code 2 at once when neither mobile nor Wi-Fi is connected.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;
import android.os.Handler;

import com.dalvelix.enterprise.tuniu.util.NetworkState;

public class SchoolManager extends NetworkManager {

	private static SchoolManager instance;

	public static SchoolManager getInstance(Context context) {
		if (instance == null) {
			instance = new SchoolManager(context);
		}

		return instance;
	}

	private SchoolManager(Context context) {
		super(context);
	}

	/**
	 * 根据省份或区域ID，获取该区域下学校的列表.
	 * 
	 * @param type
	 *            学校类型：1：按省份获取大学 2：按区域获取高中 3：按区域获取专科院校 4：按区域获取初中
	 * @param regionId
	 *            省份或区域的ID
	 * @param handler
	 */
	public void requestSchoolList(int type, int regionId, Handler handler) {
		if (NetworkState.initialize(context).getWifiConnected()
				|| NetworkState.initialize(context).getMobileConnected()) {
			SchoolListThread thread = new SchoolListThread(this, type,
					regionId, handler);
			thread.start();
		} else {
			handler.sendMessage(handler
					.obtainMessage(2));
		}
	}
}
