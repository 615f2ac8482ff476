/*
 * Finishes the word list and sets RESULT_OK only after the add listener has queued words.
 * Otherwise the result is left as it was.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.Activity;
import android.view.View;

/**
 * Close-button listener — sets result if changes, then finishes.
 */
class UnlearnWordsCloseListener implements View.OnClickListener {

    final UnlearnWordsActivity activity;

    UnlearnWordsCloseListener(UnlearnWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.changed) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
