/*
 * Opens the class screen for a tapped row of the class list by passing the matching introduction's
 * id to MySmallClassActivity.launch.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;
import android.widget.AdapterView;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;

class SmallClassListItemClickListener implements AdapterView.OnItemClickListener {
	final SmallClassListActivity activity;

	SmallClassListItemClickListener(SmallClassListActivity smallClassListActivity) {
		activity = smallClassListActivity;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// Positions are offset by 1 from introductions, so position 1 opens item 0 and position 2
		// opens item 1.
		MySmallClassActivity.launch(activity, ((SmallClassIntroduction) activity.introductions.get(position - 1))
				.getId());
	}
}
