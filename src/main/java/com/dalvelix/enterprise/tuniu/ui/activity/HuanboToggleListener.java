/*
 * Click handler that leaves playback by calling the activity's exitPlayback; it keeps no state of
 * its own.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class HuanboToggleListener implements android.view.View.OnClickListener {
    final ExamHuanboActivity activity;

    HuanboToggleListener(ExamHuanboActivity examHuanboActivity) {
        activity = examHuanboActivity;
    }

    @Override
    public void onClick(View view) {
        activity.exitPlayback();
    }
}
