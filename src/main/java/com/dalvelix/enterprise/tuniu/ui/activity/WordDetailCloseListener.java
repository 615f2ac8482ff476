package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.Activity;
import android.view.View;

/**
 * Close-button listener. Records the result code RESULT_OK
 * when any modifications happened, then finishes.
 */
class WordDetailCloseListener implements View.OnClickListener {

    final WordDetailActivity activity;

    WordDetailCloseListener(WordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is set only after a change; otherwise the activity keeps Android's default
        // result, RESULT_CANCELED.
        if (activity.changed) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
