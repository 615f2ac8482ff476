/*
 * Ignores user agent, content disposition, MIME type and length, and opens the download URL with a
 * VIEW intent for another app to fetch; if no app can handle it, the download is dropped after
 * printing the stack trace.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载链接交给浏览器下载
 */
class WebDownloadListener implements DownloadListener {
    final VideoWebView webView;

    WebDownloadListener(VideoWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        try {
            webView.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
