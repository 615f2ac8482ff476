/*
 * Click handler that closes the answer popup; dismissing it also runs any dismiss listener
 * registered on that popup.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ReviewDismissListener implements View.OnClickListener {
    final ExamReviewActivity activity;

    ReviewDismissListener(ExamReviewActivity examReviewActivity) {
        activity = examReviewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.answerPopup.dismiss();
    }
}
