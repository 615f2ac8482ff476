/*
 * Receives feedback sync results and, when developer replies arrive, records the fact in
 * AppSettings and sets feedbackReady, which SettingAdapter reads to show a badge on the feedback
 * row.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;
import com.dalvelix.enterprise.tuniu.db.AppSettings;

import java.util.List;

class SettingFeedbackSyncListener implements SyncListener {
    final SettingActivity activity;

    SettingFeedbackSyncListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onSendUserReply(List<Reply> list) {
    }

    public void onReceiveDevReply(List<Reply> list) {
        // A null or empty reply list clears feedbackReady but leaves the stored flag from
        // AppSettings unchanged.
        if (list != null && list.size() > 0) {
            AppSettings.setHasFeedback(this.activity, true);
            this.activity.feedbackReady = true;
            // The adapter refresh rebuilds the rows, so the badge appears or disappears at once.
            this.activity.settingsAdapter.notifyDataSetChanged();
            return;
        }
        this.activity.feedbackReady = false;
        this.activity.settingsAdapter.notifyDataSetChanged();
    }
}
