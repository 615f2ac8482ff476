/*
 * Opens a study plan dialog in mode 1 for the book, index and word count held by the selection
 * activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.StudyPlanDialog;

class StudyModeOneClickListener implements View.OnClickListener {
    final SelectStudyModeActivity activity;

    StudyModeOneClickListener(SelectStudyModeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The dialog object is not kept; the activity's book values are read at the moment of the
        // click.
        new StudyPlanDialog(this.activity, 1, this.activity.bookType, this.activity.bookIndex, this.activity.wordCount);
    }
}
