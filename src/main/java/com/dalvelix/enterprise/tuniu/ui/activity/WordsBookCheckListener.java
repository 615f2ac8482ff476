/*
 * Keeps the shared static selection list in step with the header checkbox for the current mode,
 * then refreshes the pager for that mode.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.widget.CompoundButton;

/**
 * Header checkbox listener for the select-all / deselect-all
 * toggle within the current mode.
 */
class WordsBookCheckListener implements CompoundButton.OnCheckedChangeListener {

    final WordsBookActivity activity;

    WordsBookCheckListener(WordsBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.pagerAdapter.selectAll(activity.mode);
        } else {
            // Unchecking clears the whole shared list, not only the words of the current mode.
            WordsBookActivity.selectedWords.clear();
        }
        activity.notifyPagerMode(activity.mode);
    }
}
