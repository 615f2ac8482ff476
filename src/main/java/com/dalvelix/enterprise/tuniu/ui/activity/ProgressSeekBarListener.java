/*
 * Mirrors the daily-count seek bar into the activity's selectedCategoryIndex and its label; the
 * start and stop touch events are ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.widget.SeekBar;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final SettingDYPlanActivity activity;


	ProgressSeekBarListener(SettingDYPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
		
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// 0 is raised to 1, so dragging to the left end stores and shows 1, never 0.
		if (progress==0) {
			progress = 1;
		}
		activity.selectedCategoryIndex = progress;
		activity.countLabel.setText(activity.selectedCategoryIndex+"");
	}
}
