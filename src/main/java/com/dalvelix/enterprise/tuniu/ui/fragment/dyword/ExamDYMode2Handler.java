/*
 * Handler bound to the creating thread's looper that sets the given fragment's answered flag when
 * a message with what 0 arrives; other messages are ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.dyword;

import android.os.Handler;
import android.os.Message;

class ExamDYMode2Handler extends Handler {
	final ExamDYMode2Fragment fragment;

	ExamDYMode2Handler(ExamDYMode2Fragment mode2Fragment) {
		super();
		fragment = mode2Fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			fragment.answered = true;
		}
	}
}
