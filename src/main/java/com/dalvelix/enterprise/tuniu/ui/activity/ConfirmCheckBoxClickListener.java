/*
 * On a click, closes the activity's popup and clears its reference, starts a sync, then stores the
 * checkbox state as the show-sync-hint setting.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import com.dalvelix.enterprise.tuniu.db.AppSettings;

class ConfirmCheckBoxClickListener implements View.OnClickListener {

	final SettingActivity activity;
	final CheckBox checkBox;


	ConfirmCheckBoxClickListener(SettingActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.popupWindow = null;
		activity.syncData();
		// The checkbox is read at click time, so its state when the button is pressed is what gets
		// stored.
		AppSettings.setShowSyncHint(activity, checkBox.isChecked());
	}

}
