/*
 * Calls LoginActivity.updateLoginButton on every text change in the watched field, so the button's
 * state follows the input as it is typed. The before and after hooks do nothing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LoginTextWatcher implements TextWatcher {

	final LoginActivity activity;

	LoginTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.updateLoginButton();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
