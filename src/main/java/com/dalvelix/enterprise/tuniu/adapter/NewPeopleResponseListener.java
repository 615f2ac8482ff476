/*
 * Parses one page of join requests into the adapter's shared pendingClassInfo and appends its
 * members to the accumulated newPeople list, so successive pages build up in order. The empty hint
 * appears when a page brings nothing and nothing was collected before, or when parsing fails. The
 * list is rebound in every case.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

/**
 * 入班申请列表（新人）一页数据返回
 */
class NewPeopleResponseListener implements Response.Listener<String> {
    final ManageMenbersAdapter adapter;

    NewPeopleResponseListener(ManageMenbersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        // Spinners stop before parsing so they end even when the body cannot be parsed.
        adapter.newPeopleList.stopRefresh();
        adapter.newPeopleList.stopLoadMore();
        AppLogger.logInfo(response);
        try {
            adapter.pendingClassInfo = adapter.gson.fromJson(response, MySmallClassInfo.class);
            if (adapter.pendingClassInfo.members != null && adapter.pendingClassInfo.members.size() > 0) {
                adapter.newPeople.addAll(adapter.pendingClassInfo.members);
            } else if (adapter.newPeople.size() == 0) {
                adapter.newPeopleHintText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            adapter.newPeopleHintText.setVisibility(View.VISIBLE);
        }
        adapter.newPeopleAdapter.setMembers(adapter.newPeople);
        adapter.newPeopleAdapter.notifyDataSetChanged();
    }
}
