/*
 * Runs whenever the menu popup closes: it dismisses the activity's overlay and enables the title
 * bar.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.widget.PopupWindow;

class RunPopupDismissListener implements PopupWindow.OnDismissListener {
    final ExamRunActivity activity;

    RunPopupDismissListener(ExamRunActivity examRunActivity) {
        activity = examRunActivity;
    }

    @Override
    public void onDismiss() {
        activity.dismissOverlay();
        activity.enableTitleBar();
    }
}
