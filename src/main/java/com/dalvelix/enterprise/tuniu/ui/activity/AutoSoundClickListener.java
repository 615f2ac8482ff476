/*
 * Toggles the stored auto-pronunciation setting when its switch is tapped, then updates the switch
 * background and shows a toast for the new state.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;

class AutoSoundClickListener implements View.OnClickListener {

	/**
	 * Adapter whose activity supplies the Context for reading and writing settings and for the
	 * toasts.
	 */
	final SettingAdapter owner;
	final TextView autoSoundLabel;


	AutoSoundClickListener(SettingAdapter owner, TextView autoSoundLabel) {
		this.owner = owner;
		this.autoSoundLabel = autoSoundLabel;
	}

	@Override
	public void onClick(View v) {
		// The saved value decides the branch, not the label's look, so each tap inverts whatever
		// is stored.
		if(AppSettings.isAutoPronunciation(owner.activity)){
			AppSettings.setAutoPronunciation(owner.activity, false);
			autoSoundLabel.setBackgroundResource(R.drawable.list_switch_off);
			Toast.makeText(owner.activity, "关闭自动发音", Toast.LENGTH_SHORT).show();
		}else{
			AppSettings.setAutoPronunciation(owner.activity, true);
			Toast.makeText(owner.activity, "开启自动发音", Toast.LENGTH_SHORT).show();
			autoSoundLabel.setBackgroundResource(R.drawable.list_switch_on);
		}
	}

}
