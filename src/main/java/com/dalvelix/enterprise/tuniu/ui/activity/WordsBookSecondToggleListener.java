/*
 * Click handler that flips the activity's showExplain flag, lets refreshExplainToggle update its
 * view, then passes the current mode to notifyPagerMode.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class WordsBookSecondToggleListener implements View.OnClickListener {
    final WordsBookActivity activity;

    WordsBookSecondToggleListener(WordsBookActivity wordsBookActivity) {
        this.activity = wordsBookActivity;
    }

    public void onClick(View view) {
        // The flag flips first, so both following calls see the new value.
        this.activity.showExplain = !this.activity.showExplain;
        this.activity.refreshExplainToggle();
        this.activity.notifyPagerMode(this.activity.mode);
    }
}
