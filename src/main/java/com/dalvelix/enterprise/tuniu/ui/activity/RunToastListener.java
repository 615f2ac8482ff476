/*
 * Shows the writing view's answer text as a short toast over the run activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.Toast;

class RunToastListener implements View.OnClickListener {
    final ExamRunActivity activity;

    RunToastListener(ExamRunActivity examRunActivity) {
        activity = examRunActivity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, activity.writeView.getAnswer(), Toast.LENGTH_SHORT).show();
    }
}
