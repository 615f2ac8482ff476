/*
 * Handles a failed Volley request for the notification list by toasting a network message, rolling
 * back the page counter, stopping both list indicators and showing the empty layout.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class NotifyLoadErrorListener implements Response.ErrorListener {

    final NotifyAdapter adapter;

    NotifyLoadErrorListener(NotifyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.show(adapter.context, "网络情况不太好");
        // Keeps page from going below zero when the first page fails.
        if (adapter.page > 0) {
            adapter.page--; // 加载更多失败，重试时仍请求这一页
        }
        // The error carries no hint of which request failed, so both the refresh and load-more
        // indicators are stopped.
        adapter.notifyList.stopRefresh();
        adapter.notifyList.stopLoadMore();
        adapter.notifyAdapter.notifyDataSetChanged();
        adapter.emptyLayout.setVisibility(View.VISIBLE);
    }
}
