/*
 * Click handler that closes the run activity's word popup window.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class RunCloseListener implements View.OnClickListener {
    final ExamRunActivity activity;

    RunCloseListener(ExamRunActivity examRunActivity) {
        activity = examRunActivity;
    }

    @Override
    public void onClick(View v) {
        activity.wordPopup.dismiss();
    }
}
