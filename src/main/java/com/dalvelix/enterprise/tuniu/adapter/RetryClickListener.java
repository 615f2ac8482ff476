/*
 * Retry button handler that starts a fresh refresh of the NotifyAdapter's notification list.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final NotifyAdapter adapter;

    RetryClickListener(NotifyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.notifyList.refresh();
    }
}
