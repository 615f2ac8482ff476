/*
 * On tap, records the sync start time, shows the refresh spinner and calls the activity's
 * refreshConversation with true.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class UMengRefreshClickListener implements View.OnClickListener {
    final FeedBackForUMengActivity activity;

    UMengRefreshClickListener(FeedBackForUMengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // UMengSyncListener uses this time to keep the spinner up for at least 3 seconds when
        // nothing new arrives.
        activity.lastSyncTime = System.currentTimeMillis();
        activity.refreshLayout.setRefreshing(true);
        activity.refreshConversation(true);
    }
}
