/*
 * Maps the chosen dialog row to a lock-screen word count. It saves the value and refreshes the
 * settings list only when the value differs from the stored one, and always closes the dialog.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.DialogInterface;

import com.dalvelix.enterprise.tuniu.db.AppSettings;

class IntervalChoiceClickListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;


	IntervalChoiceClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Row 0 keeps 1, and rows 1 to 4 give 3, 5, 7 and 9, so row 3 gives 7. Any other row gives
		// 0.
		int intValue = 1;
		if (which!=0) {
			if (which==1) {
				intValue = 3;
			} else if (which==2) {
				intValue = 5;
			} else if (which==3) {
				intValue = 7;
			} else if (which==4) {
				intValue = 9;
			} else {
				intValue = 0;
			}
		}
		if (intValue!=AppSettings.getLockScreenWordsNum(activity)) {
			AppSettings.setLockScreenWordsNum(activity, intValue);
			activity.settingsAdapter.notifyDataSetChanged();
		}
		dialog.dismiss();
	}

}
