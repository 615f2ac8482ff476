/*
 * When the tone dialog closes by any path, stops a playing preview and then calls refreshList on
 * the activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.DialogInterface;

class RingtoneDialogDismissListener implements DialogInterface.OnDismissListener {

		final SettingActivity activity;


		RingtoneDialogDismissListener(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			if (activity.mediaPlayer!=null&&activity.mediaPlayer.isPlaying()) {
				activity.mediaPlayer.pause();
				activity.mediaPlayer.stop();
			}
			activity.refreshList();
		}

	}
