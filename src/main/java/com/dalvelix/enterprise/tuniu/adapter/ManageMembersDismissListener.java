/*
 * Click listener that stops the refresh of the member management adapter's member list when
 * clicked.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

class ManageMembersDismissListener implements View.OnClickListener {
    final ManageMenbersAdapter adapter;

    ManageMembersDismissListener(ManageMenbersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.memberList.stopRefresh();
    }
}
