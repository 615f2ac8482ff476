/*
 * Handler bound to a login activity whose switch has no cases, so every message it receives is
 * ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.base;

import android.os.Handler;
import android.os.Message;

class LoginWeixinNoopHandler extends Handler {

	final LoginWeixinBaseActivity activity;
	LoginWeixinNoopHandler(LoginWeixinBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		}
	}
}
