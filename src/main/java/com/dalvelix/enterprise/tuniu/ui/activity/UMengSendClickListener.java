/*
 * Click listener that forwards every tap to the conversation activity's submitFeedback method.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class UMengSendClickListener implements View.OnClickListener {
    final FeedBackForUMengActivity activity;

    UMengSendClickListener(FeedBackForUMengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitFeedback();
    }
}
