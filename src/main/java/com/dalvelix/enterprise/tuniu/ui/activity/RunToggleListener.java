/*
 * Click handler that ends the session in one of two ways, depending on whether the finished page
 * is showing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class RunToggleListener implements android.view.View.OnClickListener {
    final ExamRunActivity activity;

    RunToggleListener(ExamRunActivity examRunActivity) {
        activity = examRunActivity;
    }

    @Override
    public void onClick(View v) {
        // Before the finished page, the session is exited; once it is shown, the exam is closed
        // instead.
        if (!activity.finishedPage) {
            activity.exitSession();
        } else {
            activity.closeExam();
        }
    }
}
