/*
 * Handler for playback messages. Each code it acts on reposts the activity's run() after
 * ReviewQueue.maxDelayMs, so the activity's steps repeat as long as these messages keep arriving.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Handler;
import android.os.Message;
import com.dalvelix.enterprise.tuniu.review.ReviewQueue;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.util.AudioPlayer;

class HuanboTimerHandler extends Handler {
    final ExamHuanboActivity activity;

    HuanboTimerHandler(ExamHuanboActivity examHuanboActivity) {
        super();
        activity = examHuanboActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 111 plays the current item through the shared player's cached item path before
            // rescheduling.
            case 111:
                VoiceFiles.hasVoiceFile(activity, activity.playController.getCurrent());
                AudioPlayer.getInstance(activity).playCachedItem(activity.playController.getCurrent());
                activity.handler.postDelayed(activity, ReviewQueue.maxDelayMs);
                break;
            // Code -111 only reschedules, without playing anything.
            case -111:
                activity.handler.postDelayed(activity, ReviewQueue.maxDelayMs);
                break;
            case 0:
                // Code 0 sets skipNetworkCheck on the activity before rescheduling; unlisted codes
                // change nothing.
                activity.skipNetworkCheck = true;
                activity.handler.postDelayed(activity, ReviewQueue.maxDelayMs);
                break;
            default:
                break;
        }
    }
}
