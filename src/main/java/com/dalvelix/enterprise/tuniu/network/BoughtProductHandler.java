/*
 * Handles result codes from a bought-products fetch. Code 1 logs success and calls the owning
 * DataSyncManager's notifyHandlers. Codes 2, 6 and 7 only log a failure, and any other code is
 * ignored.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.util.AppLogger;

class BoughtProductHandler extends Handler {
	final DataSyncManager owner;

	BoughtProductHandler(DataSyncManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			AppLogger.logError("获取已购买产品信息 成功");
			owner.notifyHandlers();
			break;
		case 2:
			AppLogger.logError("获取已购买产品信息 失败");
			break;
		case 7:
			AppLogger.logError("获取已购买产品信息 失败");
			break;
		case 6:
			AppLogger.logError("获取已购买产品信息 失败");
			break;
		}
	}
}
