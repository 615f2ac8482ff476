/*
 * Lets the keyboard's send action submit LoginActivity's form. attemptLogin runs only while
 * loginButton is enabled, and the send action is reported as handled either way. Other actions
 * return false, so they get their default handling.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

	final LoginActivity activity;

	LoginEditorActionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			if (activity.loginButton.isEnabled()) {
				activity.attemptLogin();
			}
			handled = true;
		}
		return handled;
	}
}
