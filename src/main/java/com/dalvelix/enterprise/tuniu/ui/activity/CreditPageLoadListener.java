/*
 * Callback that receives a credit page's WebView together with its URL, image URL, title and
 * description.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.webkit.WebView;

public interface CreditPageLoadListener {
    void onCreditPageLoad(WebView webView, String url, String imageUrl, String title, String description);
}
