/*
 * Menu item handler that shows the familiar hint through the activity, then closes the menu popup.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class RunFirstListener implements View.OnClickListener {
    final ExamRunActivity activity;

    RunFirstListener(ExamRunActivity examRunActivity) {
        activity = examRunActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showFamiliarHint();
        activity.menuPopup.dismiss();
    }
}
