/*
 * Click handler that only resets the run activity's writing view.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class RunPlayListener implements View.OnClickListener {
    final ExamRunActivity activity;

    RunPlayListener(ExamRunActivity examRunActivity) {
        activity = examRunActivity;
    }

    @Override
    public void onClick(View v) {
        activity.writeView.reset();
    }
}
