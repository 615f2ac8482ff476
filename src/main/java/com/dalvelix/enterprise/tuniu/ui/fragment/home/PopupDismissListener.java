/*
 * Popup dismiss callback that restores the word fragment's window alpha to 1.0 through the static
 * WordFragment.applyWindowAlpha helper.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener{
    final WordFragment fragment;
    PopupDismissListener(WordFragment fragment) {
        this.fragment = fragment;
    }

    public void onDismiss() {
        WordFragment.applyWindowAlpha(fragment, 1.0f);
    }
}
