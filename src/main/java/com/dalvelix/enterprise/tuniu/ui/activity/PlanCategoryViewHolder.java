/*
 * Caches the icon and title views of one category row so that recycled rows skip findViewById.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

class PlanCategoryViewHolder {

	public ImageView iconView;
	public TextView titleView;
	final SettingDYPlanActivity activity;


	PlanCategoryViewHolder(SettingDYPlanActivity activity) {
		this.activity = activity;
	}

}
