/*
 * Menu item handler that confirms proficiency through the activity, then closes the popup window.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final ExamDYActivity activity;

    PopupDismissListener(ExamDYActivity examDYActivity) {
        activity = examDYActivity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmProficient();
        activity.popupWindow.dismiss();
    }
}
