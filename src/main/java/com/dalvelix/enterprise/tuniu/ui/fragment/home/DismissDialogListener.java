/*
 * Click handler bound at construction to one SizedDialog, so one class can close any such dialog
 * the word fragment builds. A click only dismisses that dialog.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class DismissDialogListener implements View.OnClickListener{
    final WordFragment fragment;
    final SizedDialog dialog;
    DismissDialogListener(WordFragment fragment, SizedDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
