/*
 * When the request for the join-request list fails, rolls the adapter's page counter back, ends
 * the list's refresh and load-more states, rebinds the members already held and shows the header
 * view.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 入班申请列表（新人）请求失败：停止刷新，显示可点击的提示
 */
class NewPeopleErrorListener implements Response.ErrorListener {
    final ManageMenbersAdapter adapter;

    NewPeopleErrorListener(ManageMenbersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (adapter.page > 0) {
            adapter.page--; // 加载更多失败，重试时仍请求这一页
        }
        adapter.newPeopleList.stopRefresh();
        adapter.newPeopleList.stopLoadMore();
        // Rebinds the members already cached, so the rows shown before the failure stay on screen.
        adapter.newPeopleAdapter.setMembers(adapter.newPeople);
        adapter.newPeopleAdapter.notifyDataSetChanged();
        adapter.newPeopleHeader.setVisibility(View.VISIBLE);
    }
}
