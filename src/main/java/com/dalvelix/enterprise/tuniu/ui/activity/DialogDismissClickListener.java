/*
 * Dialog button listener for PersonalAccountActivity that dismisses the clicked dialog, whichever
 * button was pressed, and does nothing more.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final PersonalAccountActivity activity;

    DialogDismissClickListener(PersonalAccountActivity this_) {
        activity = this_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
