/*
 * Opens the share menu popup just below the menu button when the button is clicked.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.view.View;

class MenuButtonClickListener implements View.OnClickListener {
    final VideoWebView webView;

    MenuButtonClickListener(VideoWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        // showAsDropDown aligns the popup's left edge with the button's; an offset of -(popupWidth
        // - 0.9 * buttonWidth) puts the popup's right edge at 90% of the button width, so popup
        // 540 and button 100 give -450.
        webView.menuPopup.showAsDropDown(webView.menuButton,-(int)(webView.menuPopup.getWidth()-9.0*webView.menuButton.getWidth()/10.0),0);
    }
}
