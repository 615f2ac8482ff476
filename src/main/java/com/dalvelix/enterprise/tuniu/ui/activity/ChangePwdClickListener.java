/*
 * Click handler on the password-change screen that opens the login screen through
 * LoginActivity.startWithUser, passing false and the activity's loginId.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ChangePwdClickListener implements View.OnClickListener {
    final ChangePwdWithCodeActivity activity;

    ChangePwdClickListener(ChangePwdWithCodeActivity changePwdWithCodeActivity) {
        this.activity = changePwdWithCodeActivity;
    }

    public void onClick(View view) {
        LoginActivity.startWithUser(this.activity, false, this.activity.loginId);
    }
}
