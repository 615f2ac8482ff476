/*
 * Toggles the learning mode from the settings row at position 5, switching between mode 2 and mode
 * 1 and updating the switch image to match.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

class SettingToggleClickListener implements View.OnClickListener {
    final SettingAdapter adapter;
    final TextView view;

    SettingToggleClickListener(SettingAdapter settingsAdapter, TextView textView) {
        this.adapter = settingsAdapter;
        this.view = textView;
    }

    public void onClick(View v) {
        // Any stored mode other than 2 counts as off, so it is set to 2; only mode 2 goes back to
        // 1.
        if (LearningMode.loadMode(this.adapter.activity) == 2) {
            LearningMode.setMode(this.adapter.activity, 1);
            this.view.setBackgroundResource(R.drawable.bt_gray_switch);
        } else {
            LearningMode.setMode(this.adapter.activity, 2);
            this.view.setBackgroundResource(R.drawable.bt_blue_switch);
        }
        // The settings list is refreshed because mode two also changes the separator and bottom
        // line styling, and MainActivity is flagged to refresh later.
        this.adapter.activity.refreshList();
        MainActivity.getInstance().needsRefresh = true;
    }
}
