/*
 * Receives the result codes from the experience update thread and logs them. Only code 1 records
 * in AppSettings that the experience value was updated; codes 2, 6 and 7 are logged as failures,
 * and any other code is ignored.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class ExperienceHandler extends Handler {
	final NetworkRequestManager owner;

	ExperienceHandler(NetworkRequestManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			AppSettings.setExpUpdated(this.owner.context, true);
			AppLogger.logError("设置经验值 成功");
			break;
		case 2:
			AppLogger.logError("设置经验值 失败");
			break;
		case 6:
		case 7:
			AppLogger.logError("设置经验值 失败");
			break;
		default:
			break;
		}

	}
}
