/*
 * Toggles lock-screen review from its settings switch. The stored flag is flipped and the lock
 * service is started or stopped to match. The switch background, a toast and a tracking event then
 * report the new state.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.service.LockService;
import com.dalvelix.enterprise.tuniu.util.EventTracker;

class LockScreenClickListener implements View.OnClickListener {

	final SettingAdapter owner;
	final TextView lockScreenLabel;


	LockScreenClickListener(SettingAdapter owner, TextView lockScreenLabel) {
		this.owner = owner;
		this.lockScreenLabel = lockScreenLabel;
	}

	@Override
	public void onClick(View v) {
		// The saved flag picks the branch. Turning off stops LockService and turning on starts it,
		// so the service and the setting always change together.
		if(AppSettings.isLockScreen(owner.activity)){
			AppSettings.setLockScreen(owner.activity, false);
			LockService.stop(owner.activity);
			lockScreenLabel.setBackgroundResource(R.drawable.list_switch_off);
			Toast.makeText(owner.activity, "关闭锁屏复习", Toast.LENGTH_SHORT).show();
			EventTracker.trackLockScreen(owner.activity, false);
		}else{
			AppSettings.setLockScreen(owner.activity, true);
			LockService.start(owner.activity);
			lockScreenLabel.setBackgroundResource(R.drawable.list_switch_on);
			Toast.makeText(owner.activity, "打开锁屏复习", Toast.LENGTH_SHORT).show();
			EventTracker.trackLockScreen(owner.activity, true);
		}
	}

}
