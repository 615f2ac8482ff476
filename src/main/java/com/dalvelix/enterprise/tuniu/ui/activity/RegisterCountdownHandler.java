/*
 * Runs the resend countdown together with RegisterCountdownRunnable. Code 0 shows the label, sets
 * 60 seconds and posts the runnable, and each code 1 tick counts down one second. Code 2 hides the
 * label and removes the runnable.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalvelix.enterprise.tuniu.util.AppLogger;

 class RegisterCountdownHandler extends Handler {
		final RegisterActivity activity;

		RegisterCountdownHandler(RegisterActivity activity) {
			this.activity = activity;
		}
		int delaySeconds;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				activity.countdownText.setVisibility(View.VISIBLE);
				delaySeconds = 60;
				this.post(activity.countdownRunnable);
				break;
			case 1:
				// From 60 the first tick shows 59s. Once the count is at 0, each later tick calls
				// enableSubmit until code 2 stops the runnable.
				if(delaySeconds > 0){
					delaySeconds--;
					activity.countdownText.setText(delaySeconds + "s");
					
				}else{
					activity.enableSubmit();
				}
				break;
			case 2:
				AppLogger.logDebug("调用STOP");
				activity.countdownText.setVisibility(View.GONE);
				this.removeCallbacks(activity.countdownRunnable);
				break;
			}

		}
	}
