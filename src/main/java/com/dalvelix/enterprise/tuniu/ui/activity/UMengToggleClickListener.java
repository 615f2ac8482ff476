/*
 * Click listener that closes the conversation activity through its closeActivity method.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class UMengToggleClickListener implements View.OnClickListener {
    final FeedBackForUMengActivity activity;

    UMengToggleClickListener(FeedBackForUMengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
