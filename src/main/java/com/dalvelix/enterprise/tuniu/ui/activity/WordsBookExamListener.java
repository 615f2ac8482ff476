/*
 * Opens the exam screen, passing the book's current mode value through as the degree.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

/**
 * Exam button — launches ExamHuanboActivity
 * for the current mode.
 */
class WordsBookExamListener implements View.OnClickListener {

    final WordsBookActivity activity;

    WordsBookExamListener(WordsBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExamHuanboActivity.startWithDegree(activity.context, activity.mode);
    }
}
