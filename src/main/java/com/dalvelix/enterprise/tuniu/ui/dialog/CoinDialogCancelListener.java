/*
 * Cancels the coin dialog and records a top-up tracking event for the cancel. CoinDialog attaches
 * it to the button it calls the buy button.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalvelix.enterprise.tuniu.util.EventTracker;

class CoinDialogCancelListener implements OnClickListener {
    private final CoinDialog coinDialog;

    CoinDialogCancelListener(CoinDialog coinDialog) {
        this.coinDialog = coinDialog;
    }

    @Override
    public void onClick(View arg0) {
        coinDialog.dialog.cancel();
        EventTracker.trackTopUp(coinDialog.context, "弹出窗口，点击取消按钮");

    }
}
