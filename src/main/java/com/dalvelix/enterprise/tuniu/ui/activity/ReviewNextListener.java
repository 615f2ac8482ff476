/*
 * Click handler that asks the review activity's writing view to save the current word.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ReviewNextListener implements android.view.View.OnClickListener {
    final ExamReviewActivity activity;

    ReviewNextListener(ExamReviewActivity examReviewActivity) {
        activity = examReviewActivity;
    }

    @Override
    public void onClick(View v) {
        activity.writeView.saveWord();
    }
}
