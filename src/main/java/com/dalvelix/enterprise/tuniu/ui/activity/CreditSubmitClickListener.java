/*
 * Click handler that passes the activity's WebView, URL, image URL, title and description to the
 * static pageLoadListener.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class CreditSubmitClickListener implements View.OnClickListener {
    final CreditActivity activity;

    CreditSubmitClickListener(CreditActivity creditActivity) {
        this.activity = creditActivity;
    }

    public void onClick(View v) {
        // The listener is static and must be set before any click, or this call throws
        // NullPointerException.
        CreditActivity.pageLoadListener.onCreditPageLoad(this.activity.webView, this.activity.url,
                this.activity.imageUrl, this.activity.title, this.activity.description);
    }
}
