/*
 * Click handler that flips the show-explanation flag, refreshes the toggle's label, then redraws
 * the current tab's page so it reflects the new flag.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class DywordsExplainToggleListener implements android.view.View.OnClickListener {
    final DywordsBookActivity activity;

    DywordsExplainToggleListener(DywordsBookActivity dywordsbookactivity) {
        activity = dywordsbookactivity;
    }

    @Override
    public void onClick(View v) {
        activity.showExplain = !activity.showExplain;
        activity.refreshExplainLabel();
        activity.updatePagerItem(activity.currentTab);
    }
}
