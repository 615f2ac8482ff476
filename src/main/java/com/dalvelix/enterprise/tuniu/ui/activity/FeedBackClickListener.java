/*
 * Click listener that forwards every tap on its view to the feedback activity's submitFeedback
 * method.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class FeedBackClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitFeedback();
    }
}
