/*
 * Holds the views of one member-management row so MembersListAdapter looks them up once with
 * findViewById and reuses them through the row's tag. The same buttons serve both the member list
 * and the join-request list.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;
import com.dalvelix.enterprise.tuniu.ui.view.swipe.SwipeLayout;

class ManageMembersViewHolder {
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView punchCountView, punchRateView, lastPunchDateView;
    public SwipeLayout swipeLayout;
    public Button removeButton, approveButton, rejectButton;

    final ManageMenbersAdapter adapter;

    ManageMembersViewHolder(ManageMenbersAdapter adapter) {
        this.adapter = adapter;
    }
}
