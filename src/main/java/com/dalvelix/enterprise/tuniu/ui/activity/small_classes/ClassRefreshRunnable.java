/*
 * Runnable that calls refreshLatestMessage on the activity, so that refresh can be scheduled to
 * run later.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

class ClassRefreshRunnable implements Runnable {
	final MySmallClassActivity activity;

	ClassRefreshRunnable(MySmallClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshLatestMessage();
	}
}
