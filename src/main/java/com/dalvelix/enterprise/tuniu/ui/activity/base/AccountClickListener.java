/*
 * Routes a click by login state: a logged-in user opens the personal account screen, anyone else
 * the registration screen, each launched from the owning slide activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.base;

import android.view.View;

import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.ui.activity.PersonalAccountActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.RegisterActivity;

class AccountClickListener implements View.OnClickListener {

	final BaseSlideActivity activity;

	AccountClickListener(BaseSlideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (AccountManager.getInstance(activity).isLoggedIn()) {
			PersonalAccountActivity.start(activity, 1);
		} else {
			RegisterActivity.start(activity, 5);
		}
	}
}
