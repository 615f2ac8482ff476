/*
 * Bridge object whose setShareContent, callable from page JavaScript, stores the string as the web
 * view's shareTitle, which the share click handlers send along.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.webkit.JavascriptInterface;

/**
 * 网页通过 window.sharecontent 设置分享标题
 */
class ShareContentJsInterface {
    final VideoWebView webView;

    ShareContentJsInterface(VideoWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void setShareContent(String content) {
        webView.shareTitle = content;
    }
}
