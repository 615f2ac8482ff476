/*
 * Background task that waits half a second, then sends message 3 to the fragment's handler, which
 * re-enables the three answer buttons.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.consolidate;

class ButtonEnableDelayTask implements Runnable {
	final ExamRunMode2ForConsolidateFragment fragment;

	ButtonEnableDelayTask(ExamRunMode2ForConsolidateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500);
			fragment.handler.sendEmptyMessage(3);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
