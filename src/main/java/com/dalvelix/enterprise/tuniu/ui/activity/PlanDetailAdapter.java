/*
 * Lists the activity's planItems, showing each item's name beside the selectedCounts entry at the
 * same index, followed by 条. The two lists are parallel: selectedCounts needs at least as many
 * entries as planItems, or getView goes out of bounds.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;

class PlanDetailAdapter extends BaseAdapter {

	final SettingDYPlanActivity activity;


	PlanDetailAdapter(SettingDYPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.planItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.planItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlanDetailViewHolder holder;
		if (convertView==null) {
			holder = new PlanDetailViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.setting_plan_progress_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.setting_plan_progress_title);
			holder.countView = (TextView) convertView.findViewById(R.id.setting_plan_progress_count);
			convertView.setTag(holder);
		} else {
			holder = (PlanDetailViewHolder) convertView.getTag();
		}
		holder.nameView.setText(activity.planItems.get(position).getName());
		// The count is passed through String.valueOf(Object), so a null entry prints "null". A
		// count of 30 shows as 30条.
		holder.countView.setText(String.valueOf((Object) activity.selectedCounts.get(position))+"条");
		return convertView;
	}

}
