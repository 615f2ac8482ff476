/*
 * Runs a lookup when the keyboard's search action is pressed in the search screen, passing the
 * typed text to the activity's showWord.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is the keyboard's search action
        if (actionId == 3) {
            this.activity.showWord(this.activity.searchInput.getText().toString());
            // Raises the activity's skipNextClick flag after showing the word, for the activity's
            // own click handling to read.
            this.activity.skipNextClick = true;
        }
        // Returning false leaves the action unconsumed, so the platform's default handling for the
        // key still runs.
        return false;
    }
}
