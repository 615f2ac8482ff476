/*
 * Closes the share menu popup and consumes the event when the menu key arrives while the popup is
 * showing; any other key, or the menu key with the popup hidden, returns false so normal handling
 * goes on.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {
    final VideoWebView webView;

    MenuKeyListener(VideoWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && webView.menuPopup.isShowing()) {
            webView.menuPopup.dismiss();
            return true;
        }
        return false;
    }
}
