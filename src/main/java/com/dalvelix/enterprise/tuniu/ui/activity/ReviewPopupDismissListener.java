/*
 * Runs whenever the review popup closes, however it was closed: it shows the question view and
 * enables the title bar.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.widget.PopupWindow;

class ReviewPopupDismissListener implements PopupWindow.OnDismissListener {
    final ExamReviewActivity activity;

    ReviewPopupDismissListener(ExamReviewActivity examReviewActivity) {
        activity = examReviewActivity;
    }

    @Override
    public void onDismiss() {
        activity.showQuestionView();
        activity.enableTitleBar();
    }
}
