/*
 * Enables the reset button and shows the clear button only while the forgot-password email field
 * holds at least one character, checked on every text change; the other two callbacks do nothing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ForgetPwdEmailWatcher implements TextWatcher {

	final ForgetPwdActivity	activity;

	ForgetPwdEmailWatcher(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.emailInput.getText().length() > 0) {
			activity.resetButton.setEnabled(true);
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.resetButton.setEnabled(false);
			activity.clearButton.setVisibility(View.GONE);
		}
	}
}
