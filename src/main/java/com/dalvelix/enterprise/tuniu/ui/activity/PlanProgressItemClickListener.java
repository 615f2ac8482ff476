/*
 * Opens the daily-count dialog for the tapped plan item. It stores the item's id, then preloads
 * the seek bar and label with the saved daily number.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalvelix.enterprise.tuniu.db.AppSettings;

class PlanProgressItemClickListener implements AdapterView.OnItemClickListener {

	final SettingDYPlanActivity activity;


	PlanProgressItemClickListener(SettingDYPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedWordCount = activity.planItems.get(position).getId();
		activity.selectedCategoryIndex = AppSettings.getDyBookEveryDayNumber(activity);
		// -1 means no number is saved, so 5 is used as the default; the seek bar and label then
		// both show 5.
		if (activity.selectedCategoryIndex==-1) {
			activity.selectedCategoryIndex = 5;
		}
		activity.countSeekBar.setProgress(activity.selectedCategoryIndex);
		activity.countLabel.setText(activity.selectedCategoryIndex+"");
		activity.dialog.show();
	}

}
