/*
 * Handler that closes PersonalAccountActivity's loading dialog when message 0 arrives and ignores
 * every other code. The dialog must already exist.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Handler;
import android.os.Message;

class PersonalAccountHandler extends Handler {
    final PersonalAccountActivity activity;

PersonalAccountHandler(PersonalAccountActivity this_) {
    activity = this_;
}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			activity.loadingDialog.dismiss();
			break;
		}
	}
}
