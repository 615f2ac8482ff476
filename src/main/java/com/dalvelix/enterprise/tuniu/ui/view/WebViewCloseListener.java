/*
 * Finishes the hosting Activity when the close button is clicked, so the web view's context must
 * be an Activity.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.app.Activity;
import android.view.View;

class WebViewCloseListener implements View.OnClickListener {
    final VideoWebView webView;

    WebViewCloseListener(VideoWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        ((Activity) webView.context).finish();
    }
}
