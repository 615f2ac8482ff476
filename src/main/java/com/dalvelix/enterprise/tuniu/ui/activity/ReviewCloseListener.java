/*
 * Click handler that closes the answer popup; dismissing it also runs any dismiss listener
 * registered on that popup.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ReviewCloseListener implements android.view.View.OnClickListener {
    final ExamReviewActivity activity;

    ReviewCloseListener(ExamReviewActivity examReviewActivity) {
        activity = examReviewActivity;
    }

    @Override
    public void onClick(View v) {
        activity.answerPopup.dismiss();
    }
}
