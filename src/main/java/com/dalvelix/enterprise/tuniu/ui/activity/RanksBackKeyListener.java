/*
 * Lets the back key close the ranks screen while its dialog shows. Back dismisses the dialog,
 * finishes the activity and returns true; other keys return false.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RanksBackKeyListener implements DialogInterface.OnKeyListener {
	final RanksActivity activity;

	RanksBackKeyListener(RanksActivity activity) {
		this.activity = activity;
	}

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				activity.dialog.dismiss();
				activity.finish();
				return true;
			}
			return false;
		}
	}
