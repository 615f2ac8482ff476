/*
 * Menu item handler that confirms the mastered state through the activity, then closes the popup
 * window.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class PopupSubmitListener implements View.OnClickListener {
    final ExamDYActivity activity;

    PopupSubmitListener(ExamDYActivity examDYActivity) {
        activity = examDYActivity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmMastered();
        activity.popupWindow.dismiss();
    }
}
