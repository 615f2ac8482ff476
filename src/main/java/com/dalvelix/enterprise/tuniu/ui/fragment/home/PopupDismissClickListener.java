/*
 * Click handler that dismisses the PopupWindow given at construction. Closing it this way also
 * fires any OnDismissListener set on that popup.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener{
    final DywordFragment fragment;
    final PopupWindow popup;
    PopupDismissClickListener(DywordFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
    }
}
