/*
 * Click handler that only resets the review activity's writing view.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ReviewNavigateListener implements android.view.View.OnClickListener {
    final ExamReviewActivity activity;

    ReviewNavigateListener(ExamReviewActivity examReviewActivity) {
        activity = examReviewActivity;
    }

    @Override
    public void onClick(View v) {
        activity.writeView.reset();
    }
}
