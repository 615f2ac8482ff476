/*
 * Bridge object whose setShareImageUrl, callable from page JavaScript, stores the URL as the main
 * activity's shareLogoUrl; when no activity instance exists, the value is dropped.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.webkit.JavascriptInterface;

import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;

/**
 * 网页通过 window.shareimageurl 设置分享图标（每次加载网页时重置为默认图标）
 */
class ShareImageJsInterface {
    final VideoWebView webView;

    ShareImageJsInterface(VideoWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void setShareImageUrl(String imageUrl) {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().shareLogoUrl = imageUrl;
        }
    }
}
