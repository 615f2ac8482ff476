/*
 * Handles the coin dialog's action button by comparing its current text, which refreshButton sets.
 * With "立即获取" it calls requestItem with an item code derived from requestType. With "充值" it opens
 * RechargeActivity and records a top-up event. Any other text does nothing.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalvelix.enterprise.tuniu.ui.activity.RechargeActivity;
import com.dalvelix.enterprise.tuniu.util.EventTracker;

class CoinDialogActionListener implements OnClickListener {
    private final CoinDialog coinDialog;

    CoinDialogActionListener(CoinDialog coinDialog) {
        this.coinDialog = coinDialog;
    }

    @Override
    public void onClick(View v) {
        if (coinDialog.actionButton.getText().equals("立即获取")) {
            // Types 20 and 21 subtract 2 before the number is turned into a string, so 20 requests
            // "18" and 21 requests "19".
            if (coinDialog.requestType == 20 || coinDialog.requestType == 21) {
                coinDialog.requestItem(coinDialog.requestType - 2 + "");
            } else {
                // Five specific types map to fixed codes, for example 102 becomes "101" and 105
                // becomes "103". Any other type is sent unchanged as its decimal string, for
                // example 50 becomes "50".
                if (coinDialog.requestType == 102)
                    coinDialog.requestItem("101");
                else if (coinDialog.requestType == 107)
                    coinDialog.requestItem("106");
                else if (coinDialog.requestType == 105)
                    coinDialog.requestItem("103");
                else if (coinDialog.requestType == 109)
                    coinDialog.requestItem("108");
                else if (coinDialog.requestType == 111)
                    coinDialog.requestItem("110");
                else
                    coinDialog.requestItem(coinDialog.requestType + "");
            }
        } else if (coinDialog.actionButton.getText().equals("充值")) {
            Intent i = new Intent(coinDialog.context, RechargeActivity.class);
            coinDialog.context.startActivity(i);
            EventTracker.trackTopUp(coinDialog.context, "弹出窗口，点击充值按钮");
        }
    }
}
