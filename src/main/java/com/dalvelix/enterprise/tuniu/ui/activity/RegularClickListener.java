/*
 * Opens ShowRegularActivity with argument 1 when its view is clicked.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class RegularClickListener implements View.OnClickListener {
	final PunchOutCalendarActivity activity;

	RegularClickListener(PunchOutCalendarActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onClick(View v) {
			ShowRegularActivity.launch(activity,1);
		}
	}
