/*
 * Main-thread handler for the flashcard fragment: message 2 refreshes the audio status without
 * autoplay, message 3 enables the three answer buttons, and other codes are ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.consolidate;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {
	final ExamRunMode2ForConsolidateFragment fragment;

	FragmentHandler(ExamRunMode2ForConsolidateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			fragment.updateStatus(false);
			break;
		case 3:
			fragment.rememberButton.setEnabled(true);
			fragment.forgetButton.setEnabled(true);
			fragment.againButton.setEnabled(true);
			break;
		}
	}
}
