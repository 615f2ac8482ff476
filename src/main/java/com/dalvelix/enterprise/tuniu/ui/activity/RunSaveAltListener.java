/*
 * Confirms the too-easy choice: closes and clears the word dialog, marks the word too easy, then
 * saves the checkbox state as the too-easy hint setting.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import com.dalvelix.enterprise.tuniu.db.AppSettings;

class RunSaveAltListener implements View.OnClickListener {
    final ExamRunActivity activity;
    final CheckBox checkBox;

    RunSaveAltListener(ExamRunActivity examRunActivity, CheckBox iv) {
        activity = examRunActivity;
        checkBox = iv;
    }

    @Override
    public void onClick(View view) {
        activity.wordDialog.dismiss();
        activity.wordDialog = null;
        activity.markTooEasy();
        boolean yes = checkBox.isChecked();
        AppSettings.setShowSetToTooEasyHint(activity, yes);
    }
}
