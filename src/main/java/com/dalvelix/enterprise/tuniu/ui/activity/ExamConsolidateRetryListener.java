/*
 * Retry button handler that shows the activity's intro dialog again; nothing else in the activity
 * is reset here.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ExamConsolidateRetryListener implements View.OnClickListener {

    final ExamConsolidateActivity activity;

    ExamConsolidateRetryListener(ExamConsolidateActivity examconsolidateactivity) {
        this.activity = examconsolidateactivity;
    }

    @Override
    public void onClick(View view) {
        activity.showIntroDialog();
    }

}
