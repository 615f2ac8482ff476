/*
 * Handler bound to a login activity that drops every message, because its switch lists no cases.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.base;

import android.os.Handler;
import android.os.Message;

class SyncNoopHandler extends Handler {

	final LoginWeixinBaseActivity activity;
	SyncNoopHandler(LoginWeixinBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		}
	}
}
