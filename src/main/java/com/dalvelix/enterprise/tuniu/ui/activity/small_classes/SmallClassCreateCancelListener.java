/*
 * Dialog button handler that only dismisses the dialog it was invoked on; the button index
 * argument is ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.content.DialogInterface;

class SmallClassCreateCancelListener implements DialogInterface.OnClickListener {

    final SmallClassCreateActivity activity;

    SmallClassCreateCancelListener(SmallClassCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
    }
}
