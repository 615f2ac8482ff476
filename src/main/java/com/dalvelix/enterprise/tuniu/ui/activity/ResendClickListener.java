/*
 * Handles a tap on a reply's status icon. It switches the row to the sending look, calls the
 * activity's refreshConversation with false, and schedules a status recheck for that row.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final UMengReplyAdapter adapter;
    final ReplyViewHolder holder;
    final int position;

    ResendClickListener(UMengReplyAdapter adapter, ReplyViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.statusIcon.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        adapter.activity.refreshConversation(false);
        // The recheck runs a minute later and redraws the icon and spinner from the reply's status
        // at that time.
        adapter.scheduleStatusCheck(position, holder);
    }
}
