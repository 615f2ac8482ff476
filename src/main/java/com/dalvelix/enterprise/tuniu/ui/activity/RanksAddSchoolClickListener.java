/*
 * Opens AddSchoolActivity from the ranks screen for a result. Its reply reaches RanksActivity's
 * onActivityResult under request code 0.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Intent;
import android.view.View;

class RanksAddSchoolClickListener implements View.OnClickListener {
	final RanksActivity activity;

	RanksAddSchoolClickListener(RanksActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onClick(View v) {
			activity.startActivityForResult(
					new Intent(activity, AddSchoolActivity.class),
					0);
		}
	}
