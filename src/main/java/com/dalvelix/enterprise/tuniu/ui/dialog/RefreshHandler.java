/*
 * Handler that calls the owning ShareDialog's showNextIcon on message 0 and ignores every other
 * message.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final ShareDialog owner;
	RefreshHandler(ShareDialog dialog) {
		owner = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			owner.showNextIcon();
		}
	}
}
