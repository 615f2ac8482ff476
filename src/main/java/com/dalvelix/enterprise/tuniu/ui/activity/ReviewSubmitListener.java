/*
 * Marks the current item too easy in the review queue, queues the next step and closes the menu.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ReviewSubmitListener implements android.view.View.OnClickListener {
    final ExamReviewActivity activity;

    ReviewSubmitListener(ExamReviewActivity examReviewActivity) {
        activity = examReviewActivity;
    }

    @Override
    public void onClick(View v) {
        activity.queue.markTooEasy(activity.current);
        // A zero delay still only queues run(), so it runs after this click handler returns.
        activity.handler.postDelayed(activity, 0L);
        activity.menuPopup.dismiss();
    }
}
