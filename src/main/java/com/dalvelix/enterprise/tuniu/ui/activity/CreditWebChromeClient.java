/*
 * Chrome client that forwards each page title the WebView reports to
 * CreditActivity.onReceivedTitle and adds no behaviour of its own.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CreditWebChromeClient extends WebChromeClient {
    final CreditActivity activity;

    CreditWebChromeClient(CreditActivity creditActivity) {
        this.activity = creditActivity;
    }

    public void onReceivedTitle(WebView webView, String title) {
        this.activity.onReceivedTitle(webView, title);
    }
}
