/*
 * Handles the result codes of a wealth value fetch the same way BoughtProductHandler does. Code 1
 * logs success and calls the owner's notifyHandlers, codes 2, 6 and 7 log a failure, and any other
 * code is ignored.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.util.AppLogger;

class WealthValueHandler extends Handler {
	final DataSyncManager owner;

	WealthValueHandler(DataSyncManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			AppLogger.logError("获取财富值 成功");
			owner.notifyHandlers();
			break;
		case 2:
			AppLogger.logError("获取财富值 失败");
			break;
		case 7:
			AppLogger.logError("获取财富值 失败");
			break;
		case 6:
			AppLogger.logError("获取财富值 失败");
			break;
		}
	}
}
