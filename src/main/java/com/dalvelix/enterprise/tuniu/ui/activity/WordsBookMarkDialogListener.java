/*
 * Shows a confirmation dialog before changing the marks of the selected words. The count in the
 * text is read from the shared static list at click time. OK goes to WordsBookDeleteOkListener and
 * cancel goes to WordsBookDialogCancelListener.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Mark button listener — shows a confirmation dialog
 * describing the mark action for the current mode,
 * dispatching on OK to WordsBookDeleteOkListener and cancel
 * to WordsBookDialogCancelListener.
 */
class WordsBookMarkDialogListener implements View.OnClickListener {

    final WordsBookActivity activity;

    WordsBookMarkDialogListener(WordsBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity.context);
        // Modes 1 and 2 set the words as too easy or as new words. Modes 3 and 4 remove marks from
        // the hard-word list or the search-added list. Any other mode sets no message, so the
        // dialog shows only its two buttons.
        if (activity.mode == 1) {
            dialog.setMessage("确定将选定的" + WordsBookActivity.selectedWords.size()
                    + "个单词设为太简单？");
        } else if (activity.mode == 2) {
            dialog.setMessage("确定将选定的" + WordsBookActivity.selectedWords.size()
                    + "个单词设为生词？");
        } else if (activity.mode == 3) {
            dialog.setMessage("确定将选定的" + WordsBookActivity.selectedWords.size()
                    + "个单词移除标记吗？移除后它们将不再在重难词汇列表中出现。");
        } else if (activity.mode == 4) {
            dialog.setMessage("确定将选定的" + WordsBookActivity.selectedWords.size()
                    + "个单词移除标记吗？移除后它们将不再在搜索添加列表中出现。");
        }
        // Both button listeners get this listener, which gives them the activity through its
        // field.
        dialog.setPositiveButton("确认", new WordsBookDeleteOkListener(this));
        dialog.setNegativeButton("取消", new WordsBookDialogCancelListener(this));
        dialog.create().show();
    }
}
