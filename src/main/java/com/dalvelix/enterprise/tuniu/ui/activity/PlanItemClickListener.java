/*
 * On a category tap, sets the title and loads that category's books from the DAO. It then rebuilds
 * selectedCounts with each book's word count in the same order, refreshes the count list and flips
 * to the second child.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalvelix.enterprise.tuniu.bean.word.Dybook;

class PlanItemClickListener implements AdapterView.OnItemClickListener {

	final SettingDYPlanActivity activity;


	PlanItemClickListener(SettingDYPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.titleText.setText(activity.categories.get(position).getName());
		activity.planItems = activity.planDao.getDybooksByCategory(activity.categories.get(position).getId());
		// Cleared first so that selectedCounts stays index-aligned with planItems.
		activity.selectedCounts.clear();
		for (Dybook item : activity.planItems) {
			activity.selectedCounts.add(activity.planDao.countAllDybookWords(item.getId()));
		}
		if (activity.planItems!=null) {
			activity.countAdapter.notifyDataSetChanged();
			activity.flipper.setDisplayedChild(1);
		}
	}

}
