/*
 * Popup dismiss callback that sets the Dyword fragment's window alpha back to fully opaque, 1.0,
 * whenever the popup closes.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.widget.PopupWindow;

class DywordPopupDismissListener implements PopupWindow.OnDismissListener{
    final DywordFragment fragment;
    DywordPopupDismissListener(DywordFragment fragment) {
        this.fragment = fragment;
    }

    public void onDismiss() {
        fragment.setWindowAlpha(1.0f);
    }
}
