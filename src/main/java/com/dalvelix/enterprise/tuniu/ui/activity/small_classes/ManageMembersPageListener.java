package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.support.v4.view.ViewPager;

class ManageMembersPageListener implements ViewPager.OnPageChangeListener {
	final ManageMembersActivity activity;

	ManageMembersPageListener(ManageMembersActivity managemembersactivity) {
		activity = managemembersactivity;
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	public void onPageSelected(int i) {
		activity.membersLoaded = false;
		activity.backButton.setText("管理");
		if (i == 0) {
			activity.newPeopleLayout.setVisibility(0);
			activity.membersLayout.setVisibility(8);
			activity.membersAdapter.refreshMembers();
		} else {
			activity.newPeopleLayout.setVisibility(8);
			activity.membersLayout.setVisibility(0);
			activity.membersAdapter.refreshNewPeople();
		}
	}

	public void onPageScrollStateChanged(int i) {
	}
}
