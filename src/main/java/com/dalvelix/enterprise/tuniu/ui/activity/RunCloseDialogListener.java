/*
 * Dismisses the run activity's word dialog and clears the field that held it.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class RunCloseDialogListener implements View.OnClickListener {
    final ExamRunActivity activity;

    RunCloseDialogListener(ExamRunActivity examRunActivity) {
        activity = examRunActivity;
    }

    @Override
    public void onClick(View view) {
        activity.wordDialog.dismiss();
        // The field is nulled after dismissal, so later code finds no dialog there.
        activity.wordDialog = null;
    }
}
