/*
 * Re-enables the known and unknown buttons of the mode-5/6 exam fragment when message 3 arrives,
 * which ExamMode56TimerRunnable posts after its delay. Other codes are ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.os.Handler;
import android.os.Message;

class ExamMode56Handler extends Handler {
	final ExamRunMode56Fragment fragment;

	ExamMode56Handler(ExamRunMode56Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 延时后允许作答
		case 3:
			fragment.knownButton.setEnabled(true);
			fragment.unknownButton.setEnabled(true);
			break;
		}
	}
}
