/*
 * Main-thread handler that finishes a list update: what 0 ends a refresh, what 1 ends a load-more,
 * each pushing displayItems to the adapter; other codes do nothing.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.os.Handler;
import android.os.Message;

class RanksHandler extends Handler {

    final RanksFragment fragment;

    RanksHandler(RanksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            fragment.rankList.stopRefresh();
            fragment.rankAdapter.setItems(fragment.displayItems);
            fragment.rankAdapter.notifyDataSetChanged();
        } else if (msg.what == 1) {
            fragment.rankList.stopLoadMore();
            fragment.rankAdapter.setItems(fragment.displayItems);
            fragment.rankAdapter.notifyDataSetChanged();
            // Example: myRank 10 and 5 displayed items give 12, so with 12 or fewer entries in
            // allItems the list is marked as having no more data.
            if (fragment.myRank - 3 + fragment.displayItems.size() >= fragment.allItems.size()) {
                fragment.rankList.setNoMoreData();
            }
        }
    }

}
