/*
 * Handles the copy-link menu entry: it puts the web view's current URL on the system clipboard,
 * shows a short toast confirming the copy, then dismisses the menu popup.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyLinkClickListener implements View.OnClickListener {
    final VideoWebView webView;

    CopyLinkClickListener(VideoWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager cmb = (ClipboardManager) webView.context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        String url = webView.getUrl();
        cmb.setText(url);
        Toast.makeText(webView.context, "链接已经复制到剪贴板", Toast.LENGTH_SHORT).show();
        webView.menuPopup.dismiss();
    }
}
