/*
 * Click handler that flips the activity's edit-mode flag, lets the activity update its edit
 * controls, then redraws the page of the current tab.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class DywordsEditToggleListener implements android.view.View.OnClickListener {
    final DywordsBookActivity activity;

    DywordsEditToggleListener(DywordsBookActivity dywordsbookactivity) {
    	this.activity=dywordsbookactivity;
    }

    @Override
    public void onClick(View v) {
    	activity.editMode = !activity.editMode;
    	activity.toggleEditMode();
    	activity.updatePagerItem(activity.currentTab);
    }
}
