/*
 * Positive-button handler for the word book's confirmation dialog. Depending on the activity's
 * mode, it applies one bulk change to each word in the static WordsBookActivity.selectedWords
 * list, empties the list as it goes, then refreshes the affected pages and shows a toast with the
 * count. Modes 1 and 2 first resolve each word through StudyPlanManager2.getAdjustedWord, then
 * call markWordHard or markWordDifficult. Mode 3 clears the favorite flag and mode 4 calls
 * updateInDatabase(false). Any other mode changes no words.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;

class WordsBookDeleteOkListener implements DialogInterface.OnClickListener {
    /**
     * Used only to reach its activity field, from which mode, context and pagerAdapter are read.
     */
    final WordsBookMarkDialogListener dialog;

    WordsBookDeleteOkListener(WordsBookMarkDialogListener wordsBookMarkDialogListener) {
        this.dialog = wordsBookMarkDialogListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        Word wordTemp;
        // The count is taken before the loops empty the list, so the toast reports how many words
        // were selected. For example, 5 selected words give 5 even though the list ends empty.
        int count = WordsBookActivity.selectedWords.size();
        if (this.dialog.activity.mode == 1) {
            // Removing from index 0 until the list is empty processes words in selection order and
            // leaves the shared selection empty.
            while (WordsBookActivity.selectedWords.size() > 0) {
                Word word = WordsBookActivity.selectedWords.remove(0);
                wordTemp = StudyPlanManager2.getInstance().getAdjustedWord(word, this.dialog.activity.context);
                StudyPlanManager2.getInstance().markWordHard(wordTemp, this.dialog.activity.context);
            }
            // Modes 1 and 2 reload every tab after changing the study plan; modes 3 and 4 refresh
            // only their own list.
            this.dialog.activity.pagerAdapter.wordsPage.reloadAllTabs();
            Toast.makeText(this.dialog.activity.context, "已经将选定的" + count + "个单词设为太简单", Toast.LENGTH_SHORT).show();
        } else if (this.dialog.activity.mode == 2) {
            while (WordsBookActivity.selectedWords.size() > 0) {
                Word word = WordsBookActivity.selectedWords.remove(0);
                wordTemp = StudyPlanManager2.getInstance().getAdjustedWord(word, this.dialog.activity.context);
                Log.e("Tag", "WordsBookActivity.w=" + wordTemp);
                StudyPlanManager2.getInstance().markWordDifficult(wordTemp, this.dialog.activity.context);
            }
            this.dialog.activity.pagerAdapter.wordsPage.reloadAllTabs();
            Toast.makeText(this.dialog.activity.context, "已经将选定的" + count + "个单词设为生词", Toast.LENGTH_SHORT).show();
        } else if (this.dialog.activity.mode == 3) {
            while (WordsBookActivity.selectedWords.size() > 0) {
                WordsBookActivity.selectedWords.remove(0).setFavorite(false, this.dialog.activity.context);
            }
            this.dialog.activity.pagerAdapter.refreshHardWords();
            Toast.makeText(this.dialog.activity.context, "已经将选定的" + count + "个单词取消标记难词", Toast.LENGTH_SHORT).show();
        } else if (this.dialog.activity.mode == 4) {
            while (WordsBookActivity.selectedWords.size() > 0) {
                WordsBookActivity.selectedWords.remove(0).updateInDatabase(false, this.dialog.activity.context);
            }
            this.dialog.activity.pagerAdapter.refreshSearchedWords();
            Toast.makeText(this.dialog.activity.context, "已经将选定的" + count + "个单词取消搜索添加标记", Toast.LENGTH_SHORT).show();
        }
        // Runs for every mode, matched or not, and then the dialog is closed.
        this.dialog.activity.refreshActionButton();
        dialogInterface.dismiss();
    }
}
