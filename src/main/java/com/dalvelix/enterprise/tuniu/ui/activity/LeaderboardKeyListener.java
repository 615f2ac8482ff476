/*
 * Back on the dialog it is attached to dismisses activity.loadingDialog and finishes the
 * leaderboard, returning true so the dialog does nothing more; other keys pass through.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LeaderboardKeyListener implements DialogInterface.OnKeyListener {

	final LeaderboardActivity	activity;

	LeaderboardKeyListener(LeaderboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.loadingDialog.dismiss();
			activity.finish();
			return true;
		}
		return false;
	}
}
