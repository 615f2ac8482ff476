/*
 * Click handler for the first-study guide overlay in ExamRunActivity. It hides the overlay first
 * and then stores false for the first-show-guide setting.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import com.dalvelix.enterprise.tuniu.db.AppSettings;

/**
 * 首次学习引导图：点击后关闭引导，以后不再显示
 */
class RunGuideListener implements View.OnClickListener {
    final ExamRunActivity activity;

    RunGuideListener(ExamRunActivity examRunActivity) {
        activity = examRunActivity;
    }

    @Override
    public void onClick(View v) {
        activity.hideOverlay();
        AppSettings.setFirstShowGuideStudying(activity, false);
    }
}
