/*
 * Confirm button of the word fragment's tip dialog: it closes and forgets the dialog, then passes
 * the fragment's activity to ListenAppHelper.openListenMarket.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.View;

import com.dalvelix.enterprise.tuniu.download.ListenAppHelper;

class ConfirmClickListener implements View.OnClickListener{
    final WordFragment fragment;
    ConfirmClickListener(WordFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The dialog is dismissed before the field is nulled, because the field is the only handle
        // to it.
        fragment.tipDialog.dismiss();
        fragment.tipDialog = null;
        ListenAppHelper.openListenMarket(fragment.activity);
    }
}
