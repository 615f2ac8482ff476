/*
 * Receives sync callbacks for the feedback conversation and turns them into handler messages. New
 * user or developer replies stop the spinner and send message 0 to redraw the list. An empty
 * developer result, when shouldRetry is set, sends message 1 so the handler stops the spinner and
 * says nothing is new. With shouldRetry unset, an empty result sends nothing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Message;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class UMengSyncListener implements SyncListener {
    final FeedBackForUMengActivity activity;
    final boolean shouldRetry;

    UMengSyncListener(FeedBackForUMengActivity activity, boolean shouldRetry) {
        this.activity = activity;
        this.shouldRetry = shouldRetry;
    }

    @Override
    public void onSendUserReply(List<Reply> replyList) {
        if (replyList != null && replyList.size() > 0) {
            activity.refreshLayout.setRefreshing(false);
            activity.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onReceiveDevReply(List<Reply> replyList) {
        long delay = 0;
        if (replyList != null && replyList.size() > 0) {
            activity.refreshLayout.setRefreshing(false);
            // A new Message has what 0, so this triggers the same redraw as onSendUserReply.
            activity.handler.sendMessage(new Message());
        } else if (this.shouldRetry) {
            // Keep the refresh indicator visible for at least 3 seconds
            delay = 3000 - (System.currentTimeMillis() - activity.lastSyncTime);
            if (delay < 0) {
                delay = 0;
            }
            Message message = new Message();
            message.what = 1;
            activity.handler.sendMessageDelayed(message, delay);
        }
    }
}
