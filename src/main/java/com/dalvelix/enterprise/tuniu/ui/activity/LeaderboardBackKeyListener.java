/*
 * When back is pressed on a dialog it is attached to, calls updateCurrentBoard on key down only
 * and returns false, so the dialog still handles back itself.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LeaderboardBackKeyListener implements DialogInterface.OnKeyListener {

	final LeaderboardActivity	activity;

	LeaderboardBackKeyListener(LeaderboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.updateCurrentBoard();
		}
		return false;
	}
}
