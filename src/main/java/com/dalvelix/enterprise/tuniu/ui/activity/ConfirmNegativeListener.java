/*
 * Cancel button of the mark-confirmation dialog: it only dismisses the dialog, leaving the
 * selected words and the activity untouched.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.DialogInterface;

class ConfirmNegativeListener implements android.content.DialogInterface.OnClickListener {
    final ConfirmMarkDialogListener parent;

    ConfirmNegativeListener(ConfirmMarkDialogListener confirmmarkdialoglistener) {
        parent = confirmmarkdialoglistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
