/*
 * Menu item handler that shows the too-easy hint through the activity, then closes the menu popup.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class RunSecondListener implements View.OnClickListener {
    final ExamRunActivity activity;

    RunSecondListener(ExamRunActivity examRunActivity) {
        activity = examRunActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showTooEasyHint();
        activity.menuPopup.dismiss();
    }
}
