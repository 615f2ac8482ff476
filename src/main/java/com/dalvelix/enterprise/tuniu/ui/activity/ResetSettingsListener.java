/*
 * Hides the mastery view and stores false for the first-show study guide setting, so the guide no
 * longer counts as first shown.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import com.dalvelix.enterprise.tuniu.db.AppSettings;

class ResetSettingsListener implements View.OnClickListener {
    final ExamDYActivity activity;

    ResetSettingsListener(ExamDYActivity examDYActivity) {
        activity = examDYActivity;
    }

    @Override
    public void onClick(View view) {
        activity.hideMastery();
        AppSettings.setFirstShowGuideStudying(activity, false);
    }
}
