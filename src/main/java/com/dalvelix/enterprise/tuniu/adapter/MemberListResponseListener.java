/*
 * Handles the member list reply. It stops the list's refresh and load-more indicators, parses the
 * JSON with Gson into the adapter's class info, and appends that info's members to the shared
 * members list. A missing, empty or unparsable member list shows the hint text instead.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class MemberListResponseListener implements Response.Listener<String> {
    final ManageMenbersAdapter adapter;

    MemberListResponseListener(ManageMenbersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        adapter.memberList.stopRefresh();
        adapter.memberList.stopLoadMore();
        AppLogger.logInfo(response);
        try {
            adapter.classInfo = adapter.gson.fromJson(response, MySmallClassInfo.class);
            if (adapter.classInfo.members != null && adapter.classInfo.members.size() > 0) {
                adapter.members.addAll(adapter.classInfo.members);
            } else {
                adapter.memberHintText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            adapter.memberHintText.setVisibility(View.VISIBLE);
        }
        // Runs after both the success path and the failure path, so the member adapter gets the
        // current list and is redrawn either way.
        adapter.memberAdapter.setMembers(adapter.members);
        adapter.memberAdapter.notifyDataSetChanged();
    }
}
