/*
 * Click handler for a dialog button on the book selection screen that dismisses the given
 * SizedDialog.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class SelectBookDismissClickListener implements View.OnClickListener {
    final SelectBookActivity activity;
    final SizedDialog dialog;

    SelectBookDismissClickListener(SelectBookActivity activity, SizedDialog sizedDialog) {
        this.activity = activity;
        this.dialog = sizedDialog;
    }

    /**
     * Only the dialog is used; the activity reference is kept but unused on click.
     */
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
