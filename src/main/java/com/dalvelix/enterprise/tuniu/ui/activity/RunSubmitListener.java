/*
 * Hides the guide overlay and stores false for the first-show study guide setting, so the guide
 * counts as already seen.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import com.dalvelix.enterprise.tuniu.db.AppSettings;

class RunSubmitListener implements View.OnClickListener {
    final ExamRunActivity activity;

    RunSubmitListener(ExamRunActivity examRunActivity) {
        activity = examRunActivity;
    }

    @Override
    public void onClick(View v) {
        activity.hideOverlay();
        AppSettings.setFirstShowGuideStudying(activity, false);
    }
}
