/*
 * Ends the lock screen when a call starts ringing or goes off-hook, which are TelephonyManager
 * call states 1 and 2. The idle state 0 leaves the lock in place.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.telephony.PhoneStateListener;

class LockPhoneStateListener extends PhoneStateListener {

	final LockActivity activity;

	LockPhoneStateListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		if (state == 1 || state == 2) {
			activity.finishLock();
		}
	}
}
