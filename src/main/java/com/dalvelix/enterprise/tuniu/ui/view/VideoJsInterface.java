/*
 * JavaScript bridge whose notifyVideoEnd posts this object to the web view, so run calls the
 * chrome client's onHideCustomView on the UI thread to leave full screen.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.webkit.JavascriptInterface;

/**
 * 网页视频播放结束时（window._VideoEnabledWebView.notifyVideoEnd()）退出全屏
 */
class VideoJsInterface implements Runnable {
    final VideoWebView webView;
    final VideoChromeClient chromeClient;

    VideoJsInterface(VideoWebView webView, VideoChromeClient chromeClient) {
        this.webView = webView;
        this.chromeClient = chromeClient;
    }

    @JavascriptInterface
    public void notifyVideoEnd() {
        // JS 回调不在主线程
        webView.post(this);
    }

    @Override
    public void run() {
        chromeClient.onHideCustomView();
    }
}
