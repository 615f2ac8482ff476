/*
 * Toggles the shown word's favourite flag and shows a toast from a string resource for the new
 * state. It then redraws the icon from the stored flag.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.Toast;

/**
 * Favorite button listener — toggles the word's favorite flag.
 */
class WordDetailFavoriteListener implements View.OnClickListener {

    final WordDetailActivity activity;

    WordDetailFavoriteListener(WordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set on every click, even when the flag ends up as it began, so closing returns
        // RESULT_OK.
        activity.changed = true;
        if (activity.word.isFavorite(activity)) {
            activity.word.setFavorite(false, activity);
            Toast.makeText(activity, 2131427689, Toast.LENGTH_SHORT).show();
        } else {
            activity.word.setFavorite(true, activity);
            Toast.makeText(activity, 2131427688, Toast.LENGTH_SHORT).show();
        }
        // The flag is read back after the change, so the icon follows what isFavorite now reports.
        activity.updateFavoriteIcon(activity.word.isFavorite(activity));
    }
}
