/*
 * Retry click handler that reverses SchoolRankErrorListener's view swap: it hides rankHeader,
 * shows rankList and starts its refresh.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;

class SmallClassRankRetryListener implements View.OnClickListener {
	final SmallClassSchoolRankActivity activity;

	SmallClassRankRetryListener(SmallClassSchoolRankActivity smallclassschoolrankactivity) {
		activity = smallclassschoolrankactivity;
	}

	public void onClick(View view) {
		activity.rankHeader.setVisibility(View.GONE);
		activity.rankList.setVisibility(View.VISIBLE);
		activity.rankList.startRefresh();
	}
}
