/*
 * Calls the activity's finishWithAnimation when the attached view is clicked.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class RegularClickListener2 implements View.OnClickListener {

	final ShowRegularActivity activity;


	RegularClickListener2(ShowRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnimation();
	}

}
