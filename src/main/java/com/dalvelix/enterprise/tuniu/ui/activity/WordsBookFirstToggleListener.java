/*
 * Click handler that flips the activity's editMode flag, lets toggleEditMode update the screen,
 * then passes the current mode to notifyPagerMode.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class WordsBookFirstToggleListener implements View.OnClickListener {
    final WordsBookActivity activity;

    WordsBookFirstToggleListener(WordsBookActivity wordsBookActivity) {
        this.activity = wordsBookActivity;
    }

    public void onClick(View view) {
        // The flag flips before toggleEditMode runs, so that method sees the new state.
        this.activity.editMode = !this.activity.editMode;
        this.activity.toggleEditMode();
        this.activity.notifyPagerMode(this.activity.mode);
    }
}
