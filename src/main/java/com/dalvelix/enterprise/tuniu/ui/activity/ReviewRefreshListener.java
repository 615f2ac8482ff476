/*
 * Click handler that ends the review by calling the activity's finishActivity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ReviewRefreshListener implements View.OnClickListener {
    final ExamReviewActivity activity;

    ReviewRefreshListener(ExamReviewActivity examReviewActivity) {
        activity = examReviewActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finishActivity();
    }
}
