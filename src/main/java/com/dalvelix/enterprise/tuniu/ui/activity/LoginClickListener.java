/*
 * Click listener that only calls exit on the LoginActivity it was built with.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exit();
	}
}
