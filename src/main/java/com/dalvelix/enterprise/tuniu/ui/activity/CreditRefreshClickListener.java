/*
 * Click handler that asks the owning CreditActivity to reload its page through refreshPage.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class CreditRefreshClickListener implements View.OnClickListener {
    final CreditActivity activity;

    CreditRefreshClickListener(CreditActivity creditActivity) {
        this.activity = creditActivity;
    }

    public void onClick(View v) {
        this.activity.refreshPage();
    }
}
