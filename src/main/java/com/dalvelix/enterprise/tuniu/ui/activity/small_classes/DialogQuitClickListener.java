/*
 * Click handler for the quit confirmation: it closes the dialog and then asks the activity to quit
 * the class.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class DialogQuitClickListener implements View.OnClickListener {

    final SmallClassDataActivity activity;
    final SizedDialog dialog;

    DialogQuitClickListener(SmallClassDataActivity activity, SizedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Dismissing first means the dialog is gone before quitClass starts its work.
        activity.quitClass();
    }

}
