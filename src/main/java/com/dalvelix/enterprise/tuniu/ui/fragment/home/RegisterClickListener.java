/*
 * Click handler on the consolidate dialog that closes and forgets the dialog, then starts
 * RegisterActivity with the fragment's activity and argument -1.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.activity.RegisterActivity;

class RegisterClickListener implements View.OnClickListener{
    final WordFragment fragment;
    RegisterClickListener(WordFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Clearing the field after dismissing keeps the closed dialog from being reused.
        fragment.consolidateDialog.dismiss();
        fragment.consolidateDialog = null;
        RegisterActivity.start(fragment.activity, -1);
    }
}
