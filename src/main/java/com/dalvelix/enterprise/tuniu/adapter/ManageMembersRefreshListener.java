/*
 * On refresh, empties the member list before fetching again. Without the clear, the response
 * listener's addAll would append a second copy of every member.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import com.dalvelix.enterprise.tuniu.ui.view.XListView.LoadMoreListener;

class ManageMembersRefreshListener implements LoadMoreListener {
    final ManageMenbersAdapter adapter;

    ManageMembersRefreshListener(ManageMenbersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRefresh() {
        adapter.members.clear();
        adapter.fetchMembers();
    }
}
