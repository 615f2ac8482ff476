/*
 * Sends countdown tick 1 to the handler, then reposts itself one second later. The loop ends only
 * when the handler removes it.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

class RegisterCountdownRunnable implements Runnable {
	final RegisterActivity activity;

	RegisterCountdownRunnable(RegisterActivity activity) {
		this.activity = activity;
	}

		@Override
		public void run() {
			activity.countdownHandler.sendEmptyMessage(1);
			activity.countdownHandler.postDelayed(this, 1000);
		}
	}
