/*
 * Flips the activity's membersLoaded flag on each click, sets the back button label to match the
 * new value, and refreshes the adapter for whichever pager page is current so it redraws in that
 * mode.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;

class ManageMembersTabClickListener implements View.OnClickListener {
	final ManageMembersActivity activity;

	ManageMembersTabClickListener(ManageMembersActivity managemembersactivity) {
		activity = managemembersactivity;
	}

	public void onClick(View v) {
		activity.membersLoaded = !activity.membersLoaded;
		if (activity.membersLoaded) {
			activity.backButton.setText("取消");
		} else {
			activity.backButton.setText("管理");
		}
		// The page index picks the refresh call the same way ManageMembersPageListener does: 0
		// uses refreshMembers, any other page refreshNewPeople.
		if (activity.viewPager.getCurrentItem() == 0) {
			activity.membersAdapter.refreshMembers();
		} else {
			activity.membersAdapter.refreshNewPeople();
		}
	}
}
