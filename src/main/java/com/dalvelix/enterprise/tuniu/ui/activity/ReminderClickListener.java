/*
 * Toggles the study reminder setting from its switch. It writes the flipped flag, swaps the switch
 * background and shows a toast for the new state.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;

class ReminderClickListener implements View.OnClickListener {

	final SettingAdapter owner;
	final TextView reminderLabel;


	ReminderClickListener(SettingAdapter owner, TextView reminderLabel) {
		this.owner = owner;
		this.reminderLabel = reminderLabel;
	}

	@Override
	public void onClick(View v) {
		// The saved flag decides the branch, so one tap always inverts whatever is stored, even if
		// the label shows otherwise.
		if(AppSettings.isStudyNotification(owner.activity)){
			AppSettings.setStudyNotification(owner.activity, false);
			reminderLabel.setBackgroundResource(R.drawable.list_switch_off);
			Toast.makeText(owner.activity, "关闭学习提醒", Toast.LENGTH_SHORT).show();
		}else{
			AppSettings.setStudyNotification(owner.activity, true);
			Toast.makeText(owner.activity, "开启学习提醒", Toast.LENGTH_SHORT).show();
			reminderLabel.setBackgroundResource(R.drawable.list_switch_on);
		}
	}

}
