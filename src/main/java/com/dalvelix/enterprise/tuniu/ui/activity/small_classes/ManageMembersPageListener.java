/*
 * Reacts to the member-management pager changing page: each selection resets the membersLoaded
 * toggle and the button label, then shows the layout tied to the chosen page and asks the shared
 * adapter to refresh.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.support.v4.view.ViewPager;
import android.view.View;

class ManageMembersPageListener implements ViewPager.OnPageChangeListener {
	final ManageMembersActivity activity;

	ManageMembersPageListener(ManageMembersActivity managemembersactivity) {
		activity = managemembersactivity;
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	public void onPageSelected(int i) {
		// The toggle that ManageMembersTabClickListener flips is reset here, so a new page always
		// starts with the flag false and the default label.
		activity.membersLoaded = false;
		activity.backButton.setText("管理");
		// Page 0 shows newPeopleLayout and calls refreshMembers; every other index shows
		// membersLayout and calls refreshNewPeople.
		if (i == 0) {
			activity.newPeopleLayout.setVisibility(View.VISIBLE);
			activity.membersLayout.setVisibility(View.GONE);
			activity.membersAdapter.refreshMembers();
		} else {
			activity.newPeopleLayout.setVisibility(View.GONE);
			activity.membersLayout.setVisibility(View.VISIBLE);
			activity.membersAdapter.refreshNewPeople();
		}
	}

	public void onPageScrollStateChanged(int i) {
	}
}
