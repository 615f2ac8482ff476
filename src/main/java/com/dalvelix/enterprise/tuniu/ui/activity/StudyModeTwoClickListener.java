/*
 * Opens a study plan dialog in mode 2 for the book, index and word count held by the selection
 * activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.StudyPlanDialog;

class StudyModeTwoClickListener implements View.OnClickListener {
    final SelectStudyModeActivity activity;

    StudyModeTwoClickListener(SelectStudyModeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Same as the mode one listener except for the value 2, and the dialog object is not kept
        // here either.
        new StudyPlanDialog(this.activity, 2, this.activity.bookType, this.activity.bookIndex, this.activity.wordCount);
    }
}
