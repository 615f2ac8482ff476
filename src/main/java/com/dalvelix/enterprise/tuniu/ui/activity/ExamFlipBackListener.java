/*
 * Click handler that returns the activity's main flipper to its first child, index 0, the same
 * view the popup dismiss handler restores.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ExamFlipBackListener implements View.OnClickListener {

    final ExamConsolidateActivity activity;

    ExamFlipBackListener(ExamConsolidateActivity examconsolidateactivity) {
        activity=examconsolidateactivity;
    }

    @Override
    public void onClick(View view) {
        activity.mainFlipper.setDisplayedChild(0);
    }
}
