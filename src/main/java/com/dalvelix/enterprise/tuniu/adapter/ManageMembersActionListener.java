/*
 * Click listener that tells the member management adapter's new-people list to stop its refresh.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

class ManageMembersActionListener implements View.OnClickListener {
    final ManageMenbersAdapter adapter;

    ManageMembersActionListener(ManageMenbersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.newPeopleList.stopRefresh();
    }
}
