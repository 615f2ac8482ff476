/*
 * Handler that ignores every message; its owner uses it only to post the delayed popup-dismiss
 * runnable.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.consolidate;

import android.os.Handler;
import android.os.Message;

class NoOpHandler extends Handler {
	final ExamRunMode34ForConsolidateFragment fragment;
	NoOpHandler(ExamRunMode34ForConsolidateFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
	}
}
