/*
 * Click handler on the consolidate dialog that closes and forgets the dialog, then calls
 * LoginActivity.startAfterLogout with the fragment's activity and false.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener{
    final WordFragment fragment;
    LoginClickListener(WordFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The dialog is closed first so it is not left behind the screen that starts next.
        fragment.consolidateDialog.dismiss();
        fragment.consolidateDialog = null;
        LoginActivity.startAfterLogout(fragment.activity, false);
    }
}
