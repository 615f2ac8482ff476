/*
 * Handles a loaded page of notifications. It stops both indicators, parses the body with Gson into
 * adapter.notifyData and appends its messages to notifyItems, then redraws. A page of fewer than
 * 10 messages turns load-more off; otherwise load-more stays on with the adapter as its listener.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.PersonalNotify;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class NotifyLoadResponseListener implements Response.Listener<String> {

    final NotifyAdapter adapter;

    NotifyLoadResponseListener(NotifyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        AppLogger.logInfo(response);
        adapter.notifyList.stopRefresh();
        adapter.notifyList.stopLoadMore();

        try {
            // Parse errors are only logged; the null checks below then decide what is shown.
            adapter.notifyData = adapter.gson.fromJson(response, PersonalNotify.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adapter.notifyData != null && adapter.notifyData.message != null) {

            // Appending lets successive pages accumulate in notifyItems.
            adapter.notifyItems.addAll(adapter.notifyData.message);

            // A page of 7 messages is treated as the last and disables load-more, while a page of
            // 10 keeps it enabled.
            if (adapter.notifyData.message.size() < 10)
                adapter.notifyList.disableLoadMore();
            else
                adapter.notifyList.setPullLoadEnable(adapter);
        } else {
            // A null result or a null message list shows the empty text instead of adding rows.
            adapter.emptyText.setVisibility(View.VISIBLE);
        }

        adapter.notifyAdapter.notifyDataSetChanged();
    }
}
