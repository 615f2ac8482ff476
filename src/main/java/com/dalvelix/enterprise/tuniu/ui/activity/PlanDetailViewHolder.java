/*
 * Caches one plan row's name and count views so that recycled rows skip lookups.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.widget.TextView;

class PlanDetailViewHolder {

	TextView nameView;
	TextView countView;
	final SettingDYPlanActivity activity;


	PlanDetailViewHolder(SettingDYPlanActivity activity) {
		this.activity = activity;
	}

}
