/*
 * Dialog key listener that treats the Back key as a request to leave: it dismisses the activity's
 * dialog and then finishes the creation screen.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {
	final SmallClassCreateActivity activity;

	BackKeyDismissListener(SmallClassCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean handled = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.dialog.dismiss();
			activity.finish();

			handled = true;
		} else {
			handled = false;
		}

		// Returning true consumes Back, so the dialog's default cancel handling does not also run;
		// every other key returns false and passes through.
		return handled;

	}
}
