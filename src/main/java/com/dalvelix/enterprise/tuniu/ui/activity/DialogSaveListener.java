/*
 * Handles the dialog's confirm button. It closes the dialog, has the activity mark the current
 * item mastered, then stores the checkbox state as the too-easy hint setting.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class DialogSaveListener implements View.OnClickListener {
    final ExamDYActivity activity;
    final SizedDialog dialog;
    final CheckBox checkBox;

    DialogSaveListener(ExamDYActivity examDYActivity, SizedDialog sizedDialog, CheckBox iv) {
        activity = examDYActivity;
        dialog = sizedDialog;
        checkBox = iv;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.markMastered();
        // The checkbox is read at click time, not when the listener was built, so it reflects the
        // user's last choice.
        boolean yes = checkBox.isChecked();
        AppSettings.setShowSetToTooEasyHint(activity, yes);
    }
}
