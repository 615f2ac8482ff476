/*
 * Saves the chosen row index directly as the consolidate mode, so row numbers and mode values are
 * the same numbers. It then refreshes the settings list and closes the dialog.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.DialogInterface;

import com.dalvelix.enterprise.tuniu.db.AppSettings;

class SyncChoiceClickListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;


	SyncChoiceClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppSettings.setConsolidateMode(activity, which);
		activity.settingsAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}

}
