/*
 * Click handler that sets the Dyword fragment's pendingExam flag to true, opens its daily-count
 * dialog and dismisses the SizedDialog it was built with.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class StartDywordClickListener implements View.OnClickListener{
    final DywordFragment fragment;
    final SizedDialog dialog;
    StartDywordClickListener(DywordFragment fragment, SizedDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        fragment.pendingExam = true;
        fragment.countDialog.show();
        dialog.dismiss();
    }
}
