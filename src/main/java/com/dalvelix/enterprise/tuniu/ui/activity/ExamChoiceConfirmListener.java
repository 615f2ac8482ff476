/*
 * Confirm button of the consolidate mode-choice dialog. It turns the two radio buttons into a mode
 * index and saves that index if the remember box is ticked. With a pending session it applies the
 * mode and shows the session; otherwise it falls back to the default-mode dialog.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class ExamChoiceConfirmListener implements View.OnClickListener {

    final ExamConsolidateActivity activity;
    final RadioButton firstRadio, secondRadio;
    final CheckBox rememberBox;
    final SizedDialog dialog;

    ExamChoiceConfirmListener(ExamConsolidateActivity examconsolidateactivity, RadioButton radio,
                              RadioButton radio1, CheckBox checkbox, SizedDialog alertdialog) {
        this.activity = examconsolidateactivity;
        this.firstRadio = radio;
        this.secondRadio = radio1;
        this.rememberBox = checkbox;
        this.dialog = alertdialog;
    }

    @Override
    public void onClick(View view) {
        // The index stays -1 when neither radio is checked. The first radio is tested first, so it
        // wins if both report checked.
        int i = -1;
        if (firstRadio.isChecked()) {
            i = 0;
        } else {
            if (secondRadio.isChecked()) {
                i = 1;
            }
        }

        // When remember is ticked the index is stored as is, including -1.
        if (rememberBox.isChecked())
            AppSettings.setConsolidateMode(activity.context, i);
        // With a pending session the mode is resolved before the current session is shown.
        // Otherwise the dialog closes first, the default-mode dialog opens, and the chosen index
        // is never applied.
        if (activity.consolidateManager.hasPending) {
            activity.resolveMode(i);
            activity.showSession(activity.currentSession);
            dialog.dismiss();
        } else {
            dialog.dismiss();
            activity.showDefaultModeDialog();
        }
    }
}
