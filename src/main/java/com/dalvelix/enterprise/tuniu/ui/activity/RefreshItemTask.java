/*
 * Deferred callback that asks the reply adapter to redraw one row's send status from the current
 * conversation data. It uses the position and holder captured when it was scheduled.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

class RefreshItemTask implements Runnable {
    final UMengReplyAdapter adapter;
    final ReplyViewHolder holder;
    final int position;

    RefreshItemTask(UMengReplyAdapter adapter, int position, ReplyViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void run() {
        adapter.updateItemStatus(position, holder);
    }
}
