/*
 * Popup click listener that closes the popup and calls refreshAccount, then moves MainActivity to
 * page 0 and sets avatarDecodePending on the MineFragment at page 2.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.fragment.home.MineFragment;

class PersonalAccountRefreshClickListener implements View.OnClickListener {
    final PersonalAccountActivity activity;

    PersonalAccountRefreshClickListener(PersonalAccountActivity this_) {
        activity = this_;
    }

    @Override
    public void onClick(View view) {

        activity.popupDialog.dismiss();
        activity.popupDialog = null;
        activity.refreshAccount();

        if (MainActivity.getInstance() != null) {
        	// Any failure here, such as page 2 not being a MineFragment, is only printed and does
        	// not undo the refresh.
        	try {
               MainActivity.getInstance().selectPage(0);
               ((MineFragment)MainActivity.getInstance().getPageFragment(2)).avatarDecodePending = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }


}
