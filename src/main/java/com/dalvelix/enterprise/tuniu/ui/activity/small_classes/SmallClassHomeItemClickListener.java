/*
 * Opens the class screen for a tapped home-list row by passing the matching introduction's id to
 * MySmallClassActivity.launch.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;
import android.widget.AdapterView;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;

class SmallClassHomeItemClickListener implements AdapterView.OnItemClickListener {
	final SmallClassHomeActivity activity;

	SmallClassHomeItemClickListener(SmallClassHomeActivity smallClassHomeActivity) {
		activity = smallClassHomeActivity;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// List positions are offset by 4 from introductions, so position 4 opens item 0 and
		// position 5 opens item 1.
		MySmallClassActivity.launch(activity, ((SmallClassIntroduction) activity.introductions.get(position - 4))
				.getId());
	}
}
