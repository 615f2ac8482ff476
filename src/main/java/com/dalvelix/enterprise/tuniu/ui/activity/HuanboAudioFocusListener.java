/*
 * Reacts to audio focus loss during playback. On either a transient or a permanent loss it cancels
 * the activity's queued run, stops the shared player and flags that a resume dialog is pending.
 * Focus gains and any other codes are ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.media.AudioManager;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.AudioPlayer;

class HuanboAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final ExamHuanboActivity activity;

    HuanboAudioFocusListener(ExamHuanboActivity examHuanboActivity) {
        activity = examHuanboActivity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        AppLogger.logDebug("调用onAudioFocusChange");
        // -2: transient loss, -1: permanent loss
        if (focusChange == -2) {
            // The activity itself is the Runnable, so this drops any delayed step queued by the
            // timer handler.
            activity.handler.removeCallbacks(activity);
            AudioPlayer.getInstance(activity).stop();
            activity.resumeDialogPending = true;
        } else if (focusChange == -1) {
            activity.handler.removeCallbacks(activity);
            AudioPlayer.getInstance(activity).stop();
            activity.resumeDialogPending = true;
        }
    }
}
