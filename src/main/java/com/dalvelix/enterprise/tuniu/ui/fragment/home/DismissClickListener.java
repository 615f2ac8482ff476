/*
 * Click handler that dismisses the word fragment's consolidate dialog and then clears the
 * fragment's field that referred to it.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
    final WordFragment fragment;
    DismissClickListener(WordFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.consolidateDialog.dismiss();
        fragment.consolidateDialog = null;
    }
}
