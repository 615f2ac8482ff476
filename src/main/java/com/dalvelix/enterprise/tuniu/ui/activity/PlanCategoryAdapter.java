/*
 * Backs a list with the activity's categories, reading that list on every call, so rows always
 * reflect the current field. Rows are recycled through a view holder that is stored as the view's
 * tag.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;

class PlanCategoryAdapter extends BaseAdapter {

	final SettingDYPlanActivity activity;


	PlanCategoryAdapter(SettingDYPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.categories.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because the data supplies no stable ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlanCategoryViewHolder holder;
		if (convertView==null) {
			holder = new PlanCategoryViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.setting_plan_item2, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.setting_plan_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.plan_image);
			convertView.setTag(holder);
		} else {
			holder = (PlanCategoryViewHolder) convertView.getTag();
		}
		// Shows the name followed by the count in parentheses after two spaces. For example, a
		// category named Basic with a count of 120 renders as "Basic  (120)".
		holder.titleView.setText(activity.categories.get(position).getName()+"  ("+activity.categories.get(position).getCount()+")");
		holder.iconView.setVisibility(View.VISIBLE);
		return convertView;
	}

}
