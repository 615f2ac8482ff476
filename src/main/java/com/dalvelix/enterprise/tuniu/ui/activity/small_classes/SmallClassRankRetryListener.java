package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;

class SmallClassRankRetryListener implements View.OnClickListener {
	final SmallClassSchoolRankActivity activity;

	SmallClassRankRetryListener(SmallClassSchoolRankActivity smallclassschoolrankactivity) {
		activity = smallclassschoolrankactivity;
	}

	public void onClick(View view) {
		activity.rankHeader.setVisibility(8);
		activity.rankList.setVisibility(0);
		activity.rankList.startRefresh();
	}
}
