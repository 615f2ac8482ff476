/*
 * Dialog button handler on the book selection screen that opens the registration screen and closes
 * the dialog.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class SelectBookRegisterClickListener implements View.OnClickListener {
    final SelectBookActivity activity;
    final SizedDialog dialog;

    SelectBookRegisterClickListener(SelectBookActivity activity, SizedDialog sizedDialog) {
        this.activity = activity;
        this.dialog = sizedDialog;
    }

    public void onClick(View v) {
        // The registration screen is started with request value 4, and the dialog is dismissed
        // only after the start call.
        RegisterActivity.start(this.activity, 4);
        this.dialog.dismiss();
    }
}
