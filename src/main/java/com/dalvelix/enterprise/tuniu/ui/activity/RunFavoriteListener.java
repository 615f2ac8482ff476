/*
 * Toggles the current word's favorite state, shows a toast for the new state and updates the
 * activity's favorite icon.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.Toast;

class RunFavoriteListener implements View.OnClickListener {
    final ExamRunActivity activity;

    RunFavoriteListener(ExamRunActivity examRunActivity) {
        activity = examRunActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.wordItem.isFavorite(activity)) {
            activity.wordItem.setFavorite(false, activity);
            Toast.makeText(activity, 2131427689, Toast.LENGTH_SHORT).show();
        } else {
            activity.wordItem.setFavorite(true, activity);
            Toast.makeText(activity, 2131427688, Toast.LENGTH_SHORT).show();
        }
        // The icon takes a fresh isFavorite read instead of the toggled value, so it shows the
        // state after the update.
        activity.updateFavoriteIcon(activity.wordItem.isFavorite(activity));
    }
}
