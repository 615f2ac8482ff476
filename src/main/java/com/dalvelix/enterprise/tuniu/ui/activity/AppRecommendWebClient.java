/*
 * Web client for the recommendation WebView: whenever a page finishes loading, it dismisses the
 * progress dialog held by the owning activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppRecommendWebClient extends WebViewClient {
    final AppRecommendActivity activity;

    AppRecommendWebClient(AppRecommendActivity appRecommendActivity) {
        super();
        activity = appRecommendActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressDialog.dismiss();
    }
}
