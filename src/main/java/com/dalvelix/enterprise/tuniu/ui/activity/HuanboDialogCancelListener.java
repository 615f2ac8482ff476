/*
 * Button handler that calls cancel() rather than dismiss(), so any cancel listener set on the
 * dialog is triggered as well as closing it.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class HuanboDialogCancelListener implements View.OnClickListener {
    final ExamHuanboActivity activity;
    final SizedDialog dialog;

    HuanboDialogCancelListener(ExamHuanboActivity examHuanboActivity, SizedDialog sizedDialog) {
        activity = examHuanboActivity;
        dialog = sizedDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
