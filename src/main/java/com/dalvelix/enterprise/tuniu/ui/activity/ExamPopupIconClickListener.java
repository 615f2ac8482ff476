/*
 * Plays the pronunciation of the word in the exam activity's current session when clicked.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.dalvelix.enterprise.tuniu.util.AudioPlayer;

/**
 * 拼写卡片上的发音图标：播放当前单词的读音
 */
class ExamPopupIconClickListener implements View.OnClickListener {

    final ExamConsolidateActivity activity;

    ExamPopupIconClickListener(ExamConsolidateActivity examconsolidateactivity) {
        activity = examconsolidateactivity;
    }

    @Override
    public void onClick(View view) {
        // The session is read at click time, so the audio follows whichever word the card shows
        // now.
        AudioPlayer.getInstance(activity).playItem(activity.currentSession.getWord());
    }
}
