/*
 * Chrome client for the web view. When the page asks for full screen, the video view moves into a
 * separate container, the web view is hidden and a script is injected to report when the video
 * ends; hiding reverses these steps. It also forwards load progress to a progress bar and the page
 * title to a text view, and sends the handler message 0 on entering and 1 on leaving full screen.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页视频全屏播放：视频界面放进全屏容器并切到横屏，退出全屏时恢复网页和竖屏；
 * 同时显示加载进度和网页标题.
 */
class VideoChromeClient extends WebChromeClient {
    /** 视频播放结束时通知 _VideoEnabledWebView.notifyVideoEnd() */
    private static final String VIDEO_END_JS = "javascript:"
            + "var _ytrp_html5_video_last;"
            + "var _ytrp_html5_video = document.getElementsByTagName('video')[0];"
            + "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {"
            + "_ytrp_html5_video_last = _ytrp_html5_video;"
            + "function _ytrp_html5_video_ended() { _VideoEnabledWebView.notifyVideoEnd(); }"
            + "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);"
            + "}";

    final VideoWebView webView;

    VideoChromeClient(VideoWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view at a time; a second request is refused at once through its own
        // callback.
        if (webView.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        webView.customView = view;
        webView.customViewCallback = callback;
        webView.videoContainer.addView(view, VideoWebView.FULL_SCREEN_PARAMS);
        webView.videoContainer.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        // The script hooks the page's first video element and adds an ended listener only when
        // that element differs from the last one hooked, so repeated full-screen entries on one
        // video add no extra listeners.
        webView.evaluateJavascript(VIDEO_END_JS, null);
        if (webView.handler != null) {
            webView.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onHideCustomView() {
        // Also reached from the end-of-video callback; if nothing is shown, a second call does
        // nothing.
        if (webView.customView == null) {
            return;
        }
        webView.customView.setVisibility(View.GONE);
        webView.videoContainer.removeView(webView.customView);
        webView.videoContainer.setVisibility(View.GONE);
        webView.customView = null;
        // Cleared after use so the WebView is told only once that the view was hidden.
        if (webView.customViewCallback != null) {
            webView.customViewCallback.onCustomViewHidden();
            webView.customViewCallback = null;
        }
        webView.setVisibility(View.VISIBLE);
        if (webView.handler != null) {
            webView.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webView.progressBar.setProgress(newProgress);
        // The bar disappears once loading reaches 100.
        webView.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        webView.titleText.setText(title);
    }
}
