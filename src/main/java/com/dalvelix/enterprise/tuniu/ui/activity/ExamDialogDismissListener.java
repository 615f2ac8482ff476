/*
 * Click handler bound to one SizedDialog that dismisses that dialog when clicked, leaving the exam
 * activity's state as it was.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class ExamDialogDismissListener implements android.view.View.OnClickListener {

    final ExamConsolidateActivity activity;
    final SizedDialog dialog;

    ExamDialogDismissListener(ExamConsolidateActivity examconsolidateactivity, SizedDialog sizeddialog) {
        activity=examconsolidateactivity;
        dialog = sizeddialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
