/*
 * Applies results posted to the mode-2 exam fragment on the handler's thread. Message 2 refreshes
 * the fragment state and message 3 enables both answer buttons; any other code is ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.os.Handler;
import android.os.Message;

class ExamMode2Handler extends Handler {
	final ExamRunMode2Fragment fragment;

	ExamMode2Handler(ExamRunMode2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 发音下载完成
		case 2:
			fragment.refreshState(false);
			break;
		// 延时后允许作答
		case 3:
			fragment.knowButton.setEnabled(true);
			fragment.dontKnowButton.setEnabled(true);
			break;
		}
	}
}
