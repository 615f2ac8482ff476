/*
 * Click handler for a dialog button in the review screen that closes the given SizedDialog with
 * dismiss.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class ReviewDismissClickListener implements View.OnClickListener {
    final ReviewActivity activity;
    final SizedDialog dialog;

    ReviewDismissClickListener(ReviewActivity activity, SizedDialog sizedDialog) {
        this.activity = activity;
        this.dialog = sizedDialog;
    }

    /**
     * The activity reference is stored but only the dialog is touched on click.
     */
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
