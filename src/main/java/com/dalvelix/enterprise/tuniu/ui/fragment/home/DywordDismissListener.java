/*
 * Click handler bound at construction to one SizedDialog owned by the Dyword fragment. A click
 * dismisses that dialog and does nothing else.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class DywordDismissListener implements View.OnClickListener{
    final DywordFragment fragment;
    final SizedDialog dialog;
    DywordDismissListener(DywordFragment fragment, SizedDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
