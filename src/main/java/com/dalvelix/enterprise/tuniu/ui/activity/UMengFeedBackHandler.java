/*
 * Applies conversation sync results on the handler's thread. Message 0 redraws the reply list and
 * moves its selection, and message 1 stops the pull-to-refresh spinner and says there are no new
 * messages.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UMengFeedBackHandler extends Handler {
    final FeedBackForUMengActivity activity;

    UMengFeedBackHandler(FeedBackForUMengActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.replyAdapter.notifyDataSetChanged();
                activity.messageList.setSelection(130);
                return;
            case 1:
                activity.refreshLayout.setRefreshing(false);
                Toast.makeText(activity, "还没有新消息", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
