/*
 * Keeps http and https links in this web view and hands any other scheme to the system as a VIEW
 * intent; returning true tells the WebView the URL was handled here.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页链接在本WebView中打开，其他协议（电话、邮件、应用市场等）交给系统
 */
class VideoWebViewClient extends WebViewClient {
    final VideoWebView webView;

    VideoWebViewClient(VideoWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(url);
        } else {
            try {
                webView.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
