package com.dalvelix.enterprise.tuniu.adapter;

import com.dalvelix.enterprise.tuniu.ui.view.XListView;

class ManageMembersRefreshListener implements XListView.LoadMoreListener {
    final ManageMenbersAdapter adapter;

    ManageMembersRefreshListener(ManageMenbersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore() {
        adapter.members.clear();
        adapter.fetchMembers();
    }
}
