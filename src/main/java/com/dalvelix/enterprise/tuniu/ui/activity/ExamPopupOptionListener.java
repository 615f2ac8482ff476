/*
 * Toggles the favorite flag of the current session's word and confirms the change with a short
 * toast.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;

/**
 * 拼写卡片上的收藏按钮：收藏/取消收藏当前单词
 */
class ExamPopupOptionListener implements View.OnClickListener {

    final ExamConsolidateActivity activity;

    ExamPopupOptionListener(ExamConsolidateActivity examconsolidateactivity) {
        activity = examconsolidateactivity;
    }

    @Override
    public void onClick(View view) {
        Word word = activity.currentSession.getWord();
        // Reads the stored state first and writes the opposite, so repeated taps alternate; each
        // direction shows its own string resource.
        if (word.isFavorite(activity)) {
            word.setFavorite(false, activity);
            Toast.makeText(activity, 2131427689, Toast.LENGTH_SHORT).show();
        } else {
            word.setFavorite(true, activity);
            Toast.makeText(activity, 2131427688, Toast.LENGTH_SHORT).show();
        }
    }
}
