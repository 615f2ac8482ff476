/*
 * ValueCallback that casts its result to String and passes it to refreshScore, which logs a fixed
 * message and ignores the value.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.util.Log;
import android.webkit.ValueCallback;

class CreditScoreRefreshCallback implements ValueCallback {
    final CreditActivity activity;

    CreditScoreRefreshCallback(CreditActivity creditActivity) {
        this.activity = creditActivity;
    }

    public void onReceiveValue(Object value) {
        // A non-String value throws ClassCastException here; null passes the cast.
        refreshScore((String) value);
    }

    public void refreshScore(String result) {
        Log.e("credits", "刷新积分");
    }
}
