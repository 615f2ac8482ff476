/*
 * Calls refreshConversation with true when the user pulls down the swipe refresh layout. Unlike
 * the button path, it does not reset lastSyncTime.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class UMengRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FeedBackForUMengActivity activity;

    UMengRefreshListener(FeedBackForUMengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshConversation(true);
    }
}
