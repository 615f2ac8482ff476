/*
 * Waits half a second on whatever thread runs it, then posts message 3 to the fragment's handler
 * so the buttons are enabled on the handler's thread. An interrupt skips the post.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

class ExamMode56TimerRunnable implements Runnable {
	final ExamRunMode56Fragment fragment;

	ExamMode56TimerRunnable(ExamRunMode56Fragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		try {
			Thread.sleep(500L);
			fragment.handler.sendEmptyMessage(3);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
