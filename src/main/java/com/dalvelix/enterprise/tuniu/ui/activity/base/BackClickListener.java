/*
 * Closes the owning activity on any click, whichever view was clicked.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final WordBaseActivity activity;

	BackClickListener(WordBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
