/*
 * Click listener that closes PersonalAccountActivity's popup and sets popupDialog to null, so the
 * field is empty once no popup is showing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final PersonalAccountActivity activity;

    DismissPopupClickListener(PersonalAccountActivity this_) {
        activity = this_;
    }

    @Override
    public void onClick(View view) {
        activity.popupDialog.dismiss();
        activity.popupDialog = null;
    }

}
