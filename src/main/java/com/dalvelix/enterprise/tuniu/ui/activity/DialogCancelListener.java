/*
 * Click handler for a dialog button that only dismisses the dialog it was built with and does
 * nothing else to the activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class DialogCancelListener implements View.OnClickListener {
    final ExamDYActivity activity;
    final SizedDialog dialog;

    DialogCancelListener(ExamDYActivity examDYActivity, SizedDialog sizedDialog) {
        activity = examDYActivity;
        dialog = sizedDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
