/*
 * Object exposed to page JavaScript. Its shareInfo splits a pipe-separated string and passes the
 * four parts to setShareInfo on the UI thread.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

class CreditActivityHolder {
    final CreditActivity activity;

    CreditActivityHolder(CreditActivity creditActivity) {
        this.activity = creditActivity;
    }

    /** 页面回传分享信息：url|缩略图|标题|副标题 */
    @android.webkit.JavascriptInterface
    public void shareInfo(final String content) {
        if (content == null) return;
        final String[] info = content.split("\\|");
        // Anything but exactly four parts is dropped. Because split discards trailing empty
        // strings, "a|b|c|" yields three parts and is ignored.
        if (info.length == 4) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.setShareInfo(info[0], info[1], info[2], info[3]);
                }
            });
        }
    }
}
