/*
 * Click handler for the word fragment's tip dialog that dismisses it and then nulls the fragment's
 * field.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
    final WordFragment fragment;
    CancelClickListener(WordFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Dismiss must come before the field is cleared, because the field is the only reference
        // to the dialog.
        fragment.tipDialog.dismiss();
        fragment.tipDialog = null;
    }
}
