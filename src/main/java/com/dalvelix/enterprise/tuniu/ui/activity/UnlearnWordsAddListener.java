/*
 * Empties the shared static selection list into the study plan, with one recordWordAnswer call per
 * word. It then rebuilds the list, updates the selection state, and marks the activity as changed.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;

/**
 * Add-to-learn-queue button listener — drains the selected
 * list, records each word into the study plan queue,
 * refreshes the views, shows a toast.
 */
class UnlearnWordsAddListener implements View.OnClickListener {

    final UnlearnWordsActivity activity;

    UnlearnWordsAddListener(UnlearnWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The count is taken before the loop, because the loop empties the list. With three words
        // selected, the toast reports 3 even though the list is then empty.
        int count = UnlearnWordsActivity.selectedWords.size();
        while (UnlearnWordsActivity.selectedWords.size() > 0) {
            Word word = UnlearnWordsActivity.selectedWords.remove(0);
            StudyPlanManager2.getInstance().recordWordAnswer(
                    word, activity.context, true);
        }
        // Reload comes before refresh so the list drops the words that were just queued.
        activity.reloadWords();
        activity.refreshList();
        activity.updateSelectionState();
        // The close listener reads this flag to decide whether to return RESULT_OK.
        activity.changed = true;
        Toast.makeText(activity.context, "已经将选定的" + count + "个单词添加到学习队列",
                Toast.LENGTH_SHORT).show();
    }
}
