/*
 * Negative-button handler that only dismisses the dialog and leaves
 * WordsBookActivity.selectedWords and the activity's mode as they were.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.DialogInterface;

class WordsBookDialogCancelListener implements DialogInterface.OnClickListener {
    final WordsBookMarkDialogListener dialog;

    WordsBookDialogCancelListener(WordsBookMarkDialogListener wordsBookMarkDialogListener) {
        this.dialog = wordsBookMarkDialogListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
