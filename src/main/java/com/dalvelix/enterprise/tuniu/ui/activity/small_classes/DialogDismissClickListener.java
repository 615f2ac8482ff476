/*
 * Click handler that only dismisses the given SizedDialog; pressing it changes nothing in the
 * activity, the same as the cancel handler.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class DialogDismissClickListener implements OnClickListener {

    final SmallClassDataActivity activity;
    final SizedDialog dialog;

    DialogDismissClickListener(SmallClassDataActivity activity, SizedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
