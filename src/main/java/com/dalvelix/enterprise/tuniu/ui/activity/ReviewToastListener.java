/*
 * Shows the writing view's answer text as a short toast over the review activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.Toast;

class ReviewToastListener implements android.view.View.OnClickListener {
    final ExamReviewActivity activity;

    ReviewToastListener(ExamReviewActivity examReviewActivity) {
        activity = examReviewActivity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, activity.writeView.getAnswer(), Toast.LENGTH_SHORT).show();
    }
}
