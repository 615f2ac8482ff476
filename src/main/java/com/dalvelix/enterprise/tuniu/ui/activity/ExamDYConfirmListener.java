/*
 * Confirm button of the set-to-familiar hint dialog. It closes the dialog and calls markProficient
 * on the activity. It then saves the checkbox state as the setting that decides whether this hint
 * is shown.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class ExamDYConfirmListener implements View.OnClickListener {

    final ExamDYActivity activity;
    final SizedDialog dialog;
    final CheckBox checkBox;

    ExamDYConfirmListener(ExamDYActivity examdyactivity, SizedDialog sizeddialog, CheckBox checkbox) {
    	this.activity = examdyactivity;
    	this.dialog = sizeddialog;
    	this.checkBox = checkbox;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.markProficient();
        AppSettings.setShowSetToFamiliarHint(activity, checkBox.isChecked());
    }
}
