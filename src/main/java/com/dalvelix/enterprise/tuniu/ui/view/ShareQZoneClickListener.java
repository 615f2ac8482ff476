/*
 * QZone share-menu handler with the same steps as the other share entries: optional tracking with
 * the page title, refresh of currentUrl, hand-off to the main activity, then the menu is closed.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;
import com.dalvelix.enterprise.tuniu.util.EventTracker;

class ShareQZoneClickListener implements View.OnClickListener {
    final VideoWebView webView;

    ShareQZoneClickListener(VideoWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        if(webView.mobclickEnabled){
            EventTracker.trackShare(webView.context, webView.titleText.getText().toString());
        }
        // When getUrl returns null, the previously stored currentUrl is shared.
        if (webView.getUrl() != null) {
            webView.currentUrl = webView.getUrl();

        }
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().shareToQZone(webView.shareTitle, webView.currentUrl);
        }
        webView.menuPopup.dismiss();
    }
}
